package com.milavel.of.pay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class PayAlipay {

    // 商户PID
    public static final String PARTNER = "";
    // 商户收款账号
    public static final String SELLER = "";
    // 商户私钥
    public static final String RSA_PRIVATE = "";

    public static final String RSA_PUBLIC = "";

    private static final String SIGN_ALGORITHMS = "SHA1WithRSA";

    private static final String ALGORITHM = "RSA";

    private static final String DEFAULT_CHARSET = "UTF-8";

    /**
     * Signs the UTF-8 content with a PKCS#8 RSA private key given in Base64, and returns the
     * signature in Base64, or null when the key can't be read.
     */
    public static String sign(String content, String privateKey) {
        try {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initSign(KeyFactory.getInstance(ALGORITHM).generatePrivate(keySpec));
            signature.update(content.getBytes(DEFAULT_CHARSET));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Signs with the class's RSA_PRIVATE key.
     */
    public static String sign(String content) {
        return sign(content, RSA_PRIVATE);
    }

    /**
     * 获取签名方式
     */
    public static String getSignType() {
        // The quotes are part of the returned value, giving sign_type="RSA".
        return "sign_type=\"RSA\"";
    }

    /**
     * 获取支付订单
     *
     * @param outTradeNo     订单号
     * @param productName    product name
     * @param productDetail  product detail
     * @param priceYuan      product total price (unit : yuan)
     * @return    orderInfo
     */
    public static String getOrderInfo(String outTradeNo, String productName, String productDetail, String priceYuan) {
        return "partner=\"" + PARTNER + "\""
                + "&seller_id=\"" + SELLER + "\""
                + "&out_trade_no=\"" + outTradeNo + "\""
                + "&subject=\"" + productName + "\""
                + "&body=\"" + productDetail + "\""
                + "&total_fee=\"" + priceYuan + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"";
    }

    public static String getOutTradeNo() {
        // Ten characters of month, day, hour, minute and second, e.g. "0314120530".
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);
        Random r = new Random();
        // nextInt() may be negative, so a minus sign can follow the date part.
        key = key + r.nextInt();
        // Only the first 15 characters are kept, e.g. "0314120530" + "123456789" gives
        // "031412053012345".
        key = key.substring(0, 15);
        return key;
    }
}
