/*
 * Hashes a string with MD5 and returns the digest as a lowercase hex string.
 */
package com.dordara.mofish.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * str.getBytes() uses the platform default charset, and a null str throws
     * NullPointerException. The result is 32 characters long, or null if MD5 is unavailable.
     */
    public static String md5(String str) {
        String result = null;
        try {
            //获取信息摘要 - 参数字符串
            MessageDigest instance = MessageDigest.getInstance("MD5");
            //进行哈希计算
            instance.update(str.getBytes());
            //取得摘要 返回为字节类型
            byte[] digest = instance.digest();
            //存储摘要的十六进制字符串
            StringBuffer sb = new StringBuffer("");
            //循环遍历字节数组
            for (int i = 0; i < digest.length; ++i) {
                //取字节值 存入变量 j
                int j = digest[i];
                //判断是否小于0
                if (j < 0) {
                    // Java bytes are signed, so adding 256 maps -1 to 255, which prints as "ff".
                    // Values below 16 get a leading zero, so 10 becomes "0a" and every byte takes
                    // two characters.
                    j += 256;
                }
                //小于16时只有一位十六进制数
                if (j < 16) {
                    //补0 保证每个字节占两位
                    sb.append("0");
                }
                //以16进制 存入字符串
                sb.append(Integer.toHexString(j));
            }
            //返回结果
            result = sb.toString();
            return result;
        } catch (NoSuchAlgorithmException e) {
            //获取摘要算法失败
            e.printStackTrace();
        }
        //返回空
        return result;
    }

}
