/*
 * Reads about-text lines from a stream, appends a localized closing string, and returns a
 * SpannableString for display. buildAboutText first calls readStreamToString, then searches the
 * combined text for the app name, two keywords, an email address and the closing string. The app
 * name and the "free" keyword are colored red, the "support us" keyword green, and the email and
 * closing string become clickable links. Only the first occurrence of each keyword is styled, and
 * a keyword that is not found gets no span.
 */
package com.pelralio.ines.fangdai.utils;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;

import com.azser.lnba.kgna.fangdai.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AboutTextBuilder {
	public static SpannableString buildAboutText(Activity activity,InputStream aboutTextSource) {
		String aboutText=readStreamToString(aboutTextSource);	
		String moreAboutUS=activity.getString(R.string.moreAboutUS);
		// The closing string is appended without a separator, and the same string is later used as
		// the link address for its own span.
		String fullText=aboutText+moreAboutUS;
		SpannableString spannableString;
       	spannableString=new SpannableString(fullText);/* 创建SpannableString */
		
		String appLabel=activity.getString(R.string.app_name);/* 获得应用程序名称 */
		String keywordFree=activity.getString(R.string.free);
		String keywordSupportUS=activity.getString(R.string.supportUS);
		String email=activity.getString(R.string.email);
		// indexOf returns only the first match, or -1 when the text is absent, which is why each
		// setSpan below is guarded.
		int appLabelIndex=fullText.indexOf(appLabel);/* 预定该关键词在字符串中显示红色 */
		int freeIndex=fullText.indexOf(keywordFree);/* 预定该关键词在字符串中显示红色 */
		int supportUSIndex=fullText.indexOf(keywordSupportUS);/* 预定该关键词在字符串中显示绿色 */
		int emailIndex=fullText.indexOf(email);/* 预定该邮箱在字符串中显示为一个链接 */
		int moreAboutUSIndex=fullText.indexOf(moreAboutUS);/* 预定该链接在字符串中显示为一个链接 */
		
		if(appLabelIndex!=-1)spannableString.setSpan(
				new ForegroundColorSpan(Color.RED),
				appLabelIndex, appLabelIndex+appLabel.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if(freeIndex!=-1)spannableString.setSpan(
				new ForegroundColorSpan(Color.RED),
				freeIndex, freeIndex+keywordFree.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if(supportUSIndex!=-1)spannableString.setSpan(
				new ForegroundColorSpan(Color.GREEN),
				supportUSIndex, supportUSIndex+keywordSupportUS.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if(emailIndex!=-1)spannableString.setSpan(
				new URLSpan("mailto:"+email), /* 点击邮箱链接可以打开邮箱 */
				emailIndex, emailIndex+email.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if(moreAboutUSIndex!=-1)spannableString.setSpan(
				new URLSpan(moreAboutUS), /* 点击打开该链接 */
				moreAboutUSIndex, moreAboutUSIndex+moreAboutUS.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		return spannableString;
	}	
	
	/**
	 * Every kept line gets a trailing newline, and a blank line stays as a single newline. Lines
	 * starting with "#" are dropped entirely, including their newline, so "a", "#x", "b" becomes
	 * "a\nb\n". The stream is decoded with the platform default charset.
	 */
	public static String readStreamToString(InputStream inputStream){		
		InputStreamReader inputReader=new InputStreamReader(inputStream);
		int bufferSize=65535;
		BufferedReader bufferedReader=new BufferedReader(inputReader,bufferSize );
		StringBuffer text=new StringBuffer();
		try {
			String line;
			while(null!=(line=bufferedReader.readLine())){				
				if(line.length()==0){
					text.append("\n");
				}else if(!line.startsWith("#")){/* 过滤掉注释 */
					text.append(line).append("\n");
				}
			}
		} catch (IOException e) {
			// On a read error the exception is printed and the text read so far is still returned.
			e.printStackTrace();
		}finally{
			try {
				// Closing the BufferedReader also closes the wrapped reader and the caller's
				// InputStream.
				if(null!=bufferedReader)bufferedReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return text.toString();
	}
}
