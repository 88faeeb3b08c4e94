/*
 * Converts non-negative integers between BigInteger values and base-N digit strings over a
 * 62-character alphabet: 0-9, then a-z, then A-Z. baseString recurses on the quotient, appends the
 * digit for the remainder and trims leading zeros. toTen goes the other way, adding each digit's
 * value times a power of the base.
 */
package com.qf.game.sdk.smzyouxijidi;

import java.math.BigInteger;

public class NumCode {
	
	private static int digitValue(char c) {
		// Maps '0'-'9' to 0-9, 'a'-'z' to 10-35 and 'A'-'Z' to 36-61; any other character counts
		// as 0.
		if(c>='0'&&c<='9')      return c-'0';
	    else if((c>='a')&&c<='z')  return c-'a'+10;
	    else if(c>='A'&&c<='Z')  return c-'A'+10+26;
	    return 0;
	}
	
	public static String baseString(BigInteger value,int num)//十进制转num进制
	{
		if (value.signum() == 0)
		{	return "0";
		}
		BigInteger base=BigInteger.valueOf(num);
		String str = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		// Example: for 125 in base 62, the call for 2 yields "02", trimmed to "2", and 125 mod 62
		// = 1 appends "1", giving "21".
		str=baseString(value.divide(base),num)+str.charAt(value.mod(base).shortValue());
		// 判断长度，并返回(最前面不能为"0")
		int flag=0;
		int strlength=str.length(); 
		char[] charstr =str.toCharArray();
		while(flag<strlength){
			if('0'==charstr[flag]){
				flag++;
			}
			else{
				break;
			}
		}
		if(flag==strlength){
			flag=0;
		}
		return str.substring(flag,strlength);
	}
	
	public static BigInteger toTen(String str,int num)//num进制转十进制
	{
		int length=str.length();
		BigInteger sum=new BigInteger("0");
		for(int i=length-1;i>=0;i--){
			long plus = (long) (digitValue(str.charAt(i))*Math.pow(num, length-i-1));
			sum=sum.add(new BigInteger(plus+""));
		}
		return sum;
	}
	
	/**
	 * 测试
	 */
	public static void main(String[] args) {
		BigInteger  z2 = new BigInteger("999999999999999");
	    System.out.print("output>>>>>>>>>>>>"+baseString(z2,62));
	}
}
