package com.huawei.android.hms.agent.pay;

import com.huawei.hms.support.api.entity.pay.PayReq;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

/**
 * 替身：HMS Agent 的支付签名工具。用 java.security 真实地做 SHA256withRSA 签名与验签；
 * 待签串是除 sign 外非空的公开字段，按字段名排序，以 key=value&amp;... 连接。
 */
public class PaySignUtil {

    public static String getStringForSign(Object obj) {
        Map<String, Object> fields = new TreeMap<String, Object>();
        for (Field field : obj.getClass().getFields()) {
            try {
                Object value = field.get(obj);
                if (value != null && !"sign".equals(field.getName())) {
                    fields.put(field.getName(), value);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            content.append(content.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        return content.toString();
    }

    /** Base64 的 PKCS#8 私钥签名；私钥无效时返回 null */
    public static String rsaSign(String content, String privateKey) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey))));
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (Exception e) {
            return null;
        }
    }

    public static String calculateSignString(PayReq req, String privateKey) {
        return rsaSign(getStringForSign(req), privateKey);
    }

    /** 用 Base64 的 X.509 公钥验证结果的 sign 字段 */
    public static boolean checkSign(Object result, String publicKey) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
            signature.update(getStringForSign(result).getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.getDecoder().decode((String) result.getClass().getField("sign").get(result)));
        } catch (Exception e) {
            return false;
        }
    }
}
