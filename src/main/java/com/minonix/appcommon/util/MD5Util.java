/*
 * Computes MD5 digests of strings, files and streams and renders them as lowercase hexadecimal
 * text. Strings and files are wrapped as input streams and fed to getStreamHash. getStreamHash
 * digests them in 1024-byte chunks and hands the 16-byte result to toHexString. Failures are
 * printed and reported as a null return.
 */
package com.minonix.appcommon.util;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5工具类，生成字符串和文件的MD5码
 *
 */
public class MD5Util {

	public char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	public static MD5Util instance;

	/**
	 * 每次调用都创建新的实例
	 */
	public synchronized static MD5Util getInstance() {
		try {
			instance = new MD5Util();
		} catch (Exception e) {
			return null;
		}
		return instance;
	}

	public static String md5(String str) {
		// Null or empty input returns null without hashing.
		if (TextUtils.isEmpty(str)) {
			return null;
		}
		MD5Util util = getInstance();
		return util.getStringHash(str);
	}
	
	/**
	 * 将二进制转化为16进制字符串
	 * 
	 * @param b
	 *            二进制字节数组
	 * @return String
	 */
	public final String toHexString(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			// Masking before the shift removes the sign extension of Java's signed byte: 0xA3
			// (-93) gives high nibble 10 and low nibble 3, producing "a3".
			sb.append(hexDigits[(b[i] & 0xf0) >>> 4]);
			sb.append(hexDigits[b[i] & 0x0f]);
		}
		return sb.toString();
	}

	public String getFileHash(String filePath) {
		String md5 = null;
		try {
			InputStream inputStream = new FileInputStream(filePath);
			md5 = getStreamHash(inputStream);
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return md5;
	}

	/**
	 * 获取输入流的md5码
	 * @param in
	 * @return md5码
	 */
	public String getStreamHash(InputStream in) {
		int DEFAULT_BUFFER_SIZE = 1024;
		BufferedInputStream bis=null;
		try {
			MessageDigest messagedigest = MessageDigest.getInstance("MD5");
			bis = new BufferedInputStream(in);
			byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
			int length;

			// read returns -1 at end of stream, which ends the loop; closing the buffered stream
			// also closes the stream passed in.
			while ((length = bis.read(buffer)) > 0) {
				messagedigest.update(buffer, 0, length);
			}
			bis.close();
			return toHexString(messagedigest.digest());
		} catch (Exception e) {
			if (bis != null) {
				try {
					bis.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取字符串的md5码
	 * @param str
	 * @return MD5码
	 */
	public String getStringHash(String str) {
		ByteArrayInputStream byteArrayInputStream = null;
		String md5 = null;
		try {
			// getBytes uses the platform default charset, so non-ASCII text hashes according to
			// that encoding.
			byteArrayInputStream = new ByteArrayInputStream(str.getBytes());
			md5 = getStreamHash(byteArrayInputStream);
			byteArrayInputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return md5;
	}

	public static void main(String[] args) {

	}
}
