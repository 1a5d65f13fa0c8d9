/*
 * Robolectric tests of the game's payment classes. They cover PlatformPay starting a PayPal
 * payment screen from the running game, PlatformPay doing nothing when there is no game, and
 * PayAlipay building and signing an order string.
 */
package com.milavel.of.pay;

import static com.milavel.of.war.GameTestSupport.setStatic;
import static com.milavel.of.war.GameTestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.milavel.of.war.EmpireActivity;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;

import java.math.BigDecimal;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import org.dalvaria.IF.IF;
import org.dalvaria.stac.empire.pay.PayItemData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

	@Test
	public void payStartsPayPalFromTheGame() throws Exception {
		EmpireActivity activity = startGame();
		new PlatformPay().pay(new PayItemData(500, "4.99"));
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(18527, started.requestCode);
		assertEquals(PaymentActivity.class.getName(), started.intent.getComponent().getClassName());
		PayPalPayment payment = (PayPalPayment) started.intent.getSerializableExtra(PaymentActivity.EXTRA_PAYMENT);
		// assertEquals uses BigDecimal.equals, which also compares scale, so the amount must
		// arrive as 4.99 with two decimals; 4.990 would fail.
		assertEquals(new BigDecimal("4.99"), payment.amount);
		assertEquals("USD", payment.currencyCode);
		// The short description is the item's gold count followed by " Golds".
		assertEquals("500 Golds", payment.shortDescription);
		assertSame(PlatformPay.config, started.intent.getSerializableExtra(PaymentActivity.EXTRA_PAYPAL_CONFIGURATION));
	}

	@Test
	public void payWithoutTheGameStartsNothing() throws Exception {
		setStatic(IF.class, "mInstance", null);
		new PlatformPay().pay(new PayItemData(500, "4.99"));
		// With IF's instance cleared there is no game activity to start from, so the check looks
		// at the application's started activities.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void alipayOrderIsSignedWithTheGivenKey() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// A fresh 1024-bit key is made on each run; its PKCS#8 encoding, in base64, is the private
		// key string that sign takes.
		generator.initialize(1024);
		KeyPair keys = generator.generateKeyPair();
		String privateKey = Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded());

		String outTradeNo = PayAlipay.getOutTradeNo();
		assertEquals(15, outTradeNo.length());
		String order = PayAlipay.getOrderInfo(outTradeNo, "Gold pack", "500 gold", "30.00");
		// A second order with a fixed 15-character number shows that the fields come from the
		// arguments, not from state left by the first call.
		String other = PayAlipay.getOrderInfo("031412053012345", "Gem chest", "80 gems", "6.00");
		assertTrue(order.contains("out_trade_no=\"" + outTradeNo + "\"&subject=\"Gold pack\"&body=\"500 gold\"&total_fee=\"30.00\""));
		assertTrue(other.contains("subject=\"Gem chest\"&body=\"80 gems\"&total_fee=\"6.00\""));

		Signature verifier = Signature.getInstance("SHA1WithRSA");
		verifier.initVerify(keys.getPublic());
		// Verification uses SHA1WithRSA over the order's UTF-8 bytes, so sign must hash and encode
		// the same way and return base64.
		verifier.update(order.getBytes("UTF-8"));
		assertTrue(verifier.verify(Base64.getDecoder().decode(PayAlipay.sign(order, privateKey))));
		// A string that is not a key makes sign return null instead of throwing.
		assertNull(PayAlipay.sign(order, "not a key"));
	}
}
