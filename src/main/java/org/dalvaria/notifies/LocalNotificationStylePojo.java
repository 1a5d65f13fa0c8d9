/*
 * Parcelable carrier for one notification's look, made with the empty constructor and filled field
 * by field. writeToParcel flattens it, and CREATOR rebuilds it through the Parcel constructor.
 * That constructor reads the values back purely by position.
 */
package org.dalvaria.notifies;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The look of one local notification: its style type, the colour, size and typeface of each text,
 * and its pictures, sound and flags. It travels in the alarm intent's NOTIFY_POJO bundle under
 * "alarmdata".
 */
public class LocalNotificationStylePojo implements Parcelable {
	/**
	 * Colours, sizes and typefaces are all kept as strings, and any of them may be null, since
	 * Parcel writes and reads null strings.
	 */
	public String notification_style_type;
	public String title_color;
	public String title_size;
	public String title_typeface;
	public String body_color;
	public String body_size;
	public String body_typeface;
	public String summaryText_color;
	public String summaryText_size;
	public String summaryText_typeface;
	public String bigContentTitle_color;
	public String bigContentTitle_size;
	public String bigContentTitle_typeface;
	public String ticker_color;
	public String ticker_size;
	public String ticker_typeface;
	public String bigIconUri;
	public String soundUri;
	public String bigPictureUri;
	public boolean default_vibrate;
	public boolean autoCancel;
	public long whenNotify;
	public int relativePriority;

	public LocalNotificationStylePojo() {
	}

	/**
	 * Must read in exactly the order writeToParcel writes; a field added, removed or moved on one
	 * side only shifts every later value into the wrong field.
	 */
	protected LocalNotificationStylePojo(Parcel in) {
		notification_style_type = in.readString();
		title_color = in.readString();
		title_size = in.readString();
		title_typeface = in.readString();
		body_color = in.readString();
		body_size = in.readString();
		body_typeface = in.readString();
		summaryText_color = in.readString();
		summaryText_size = in.readString();
		summaryText_typeface = in.readString();
		bigContentTitle_color = in.readString();
		bigContentTitle_size = in.readString();
		bigContentTitle_typeface = in.readString();
		ticker_color = in.readString();
		ticker_size = in.readString();
		ticker_typeface = in.readString();
		bigIconUri = in.readString();
		soundUri = in.readString();
		bigPictureUri = in.readString();
		// Booleans travel as one byte, 1 or 0, and any nonzero byte reads back as true.
		default_vibrate = in.readByte() != 0;
		autoCancel = in.readByte() != 0;
		whenNotify = in.readLong();
		relativePriority = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(notification_style_type);
		dest.writeString(title_color);
		dest.writeString(title_size);
		dest.writeString(title_typeface);
		dest.writeString(body_color);
		dest.writeString(body_size);
		dest.writeString(body_typeface);
		dest.writeString(summaryText_color);
		dest.writeString(summaryText_size);
		dest.writeString(summaryText_typeface);
		dest.writeString(bigContentTitle_color);
		dest.writeString(bigContentTitle_size);
		dest.writeString(bigContentTitle_typeface);
		dest.writeString(ticker_color);
		dest.writeString(ticker_size);
		dest.writeString(ticker_typeface);
		dest.writeString(bigIconUri);
		dest.writeString(soundUri);
		dest.writeString(bigPictureUri);
		dest.writeByte((byte) (default_vibrate ? 1 : 0));
		dest.writeByte((byte) (autoCancel ? 1 : 0));
		dest.writeLong(whenNotify);
		dest.writeInt(relativePriority);
	}

	/**
	 * 0 marks that the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android looks up this public static CREATOR field by name when unparceling, so it must keep
	 * that name and type.
	 */
	public static final Creator<LocalNotificationStylePojo> CREATOR = new Creator<LocalNotificationStylePojo>() {
		@Override
		public LocalNotificationStylePojo createFromParcel(Parcel in) {
			return new LocalNotificationStylePojo(in);
		}

		@Override
		public LocalNotificationStylePojo[] newArray(int size) {
			// Returns an array of nulls of the requested size, for Parcel to fill.
			return new LocalNotificationStylePojo[size];
		}
	};
}
