package com.tordavio.Taikojiro.wwaa;

import android.util.Log;

import java.util.regex.Pattern;

public class Load {
	private final String Tja;//Tjaを保存する領域

	public Load(String tja) {
		Tja=tja;
	}
	/**
	 * Every lookup but TITLE, SUBTITLE and WAVE depends on this: all spaces go away and each line
	 * break becomes "@", so "BPM: 120" turns into "BPM:120@". Any "@" already in the text is
	 * dropped first so it cannot be taken for a line end.
	 */
	private String makeReadyTja(String tja){//You have to make ready tja before you use
		String newTja;
		newTja=tja.replace("@","");//安全処理（根拠はない）
		newTja=newTja.replace(" ","");
		// A "\r\n" pair is handled before the platform separator and the single "\r" and "\n"
		// cases, so it becomes one "@" and not two.
		newTja=newTja.replace("\r\n","@");
		newTja=newTja.replace(System.getProperty("line.separator"),"@");//!!Main!!!
		newTja=newTja.replace("\n","@");
		newTja=newTja.replace("\r","@");
		// The yen-sign forms cover escape text written with the yen glyph in place of a backslash.
		newTja=newTja.replace("¥r¥n","@");
		newTja=newTja.replace("¥r","@");
		newTja=newTja.replace("¥n","@");
		return newTja;
	}
	/**
	 * Returns the text between the first start and the next end after it, or "ERROR" when either
	 * is missing. For "BPM:150@", start "BPM:" and end "@", the result is "150". A real value of
	 * "ERROR" cannot be told apart from a miss.
	 */
	private String extractSandwichedString(String original,String start,String end){
		//originalのstartからはじまりendで終わる文字列を抽出し返す
		int staInt=original.indexOf(start);
		// With start missing, staInt is -1 and the search starts at 0; the staInt check below
		// still rejects that case.
		int endInt=original.indexOf(end, staInt);//start位置から検索
		if(endInt==-1){
			return "ERROR";
		}else if(staInt!=-1){
			return original.substring(start.length()+staInt,endInt);
		}else{
			return "ERROR";
		}
	}
	/**
	 * Cuts every "//...@" run. A commented line goes away in full with its "@"; after notes or a
	 * command the "@" stays, so the line is not joined to the next. A "//" with no "@" after it is
	 * left in place.
	 */
	private String deleteComment(String original){
		String returnS=null;
		returnS=original;
		String Comment;
		while(true){
			Comment=extractSandwichedString(returnS, "//", "@");
			if(Comment.equals("ERROR")){
				break;
			}
			// replace removes every copy of the same comment at once, so a repeated comment cannot
			// make the loop run forever.
			returnS=returnS.replace("@//"+Comment+"@","@").replace("//"+Comment+"@","@");
		}
		return returnS;
	}
	public String getTITLE(){
		return getTITLE(this.Tja);
	}
	public String getTITLE(String tja){
		// Read from the raw text so that spaces in the title stay; "SUBTITLE:" is taken out so
		// that only the title line matches.
		return extractSandwichedString(tja.replace("SUBTITLE:", "").replace("\r", "\n")+"\n", "TITLE:", "\n").trim();//:でその後が@のこの二つで囲われてる文字列を抽出し返す。
		}
	public int getLEVEL(){
		return getLEVEL(this.Tja);
	}
	public int getLEVEL(String tja){
		// A missing or empty LEVEL line throws NumberFormatException; fractions are cut toward
		// zero, so "3.9" gives 3.
		return (int) Float.parseFloat(extractSandwichedString(makeReadyTja(tja), "LEVEL:", "@"));}

	public String getBPM(){
		return getBPM(this.Tja);
	}
	public String getBPM(String tja){
		return extractSandwichedString(makeReadyTja(tja), "BPM:", "@");}
	public String getMusicName(){
		return getMusicName(this.Tja);
	}
	public String getMusicName(String tja){
		return extractSandwichedString(tja.replace("\r", "\n")+"\n", "WAVE:", "\n").trim();
	}
	public float getSONGVOL(){
		return getSONGVOL(this.Tja);
	}
	public float getSONGVOL(String tja){
		float Ret=100;
		String a=extractSandwichedString(makeReadyTja(tja), "SONGVOL:", "@");
		// Empty or missing values fall back to 100, but text that is not a number still throws.
		if(a.equals("") || a.equals("ERROR")){
			Ret =100;//安全処理
		}else{
			Ret=Float.parseFloat(a);
		}
		return Ret;
	}
	public float getSEVOL(){
		return getSEVOL(this.Tja);
	}
	public float getSEVOL(String tja){
		float Ret=100;//安全処理
		String a=extractSandwichedString(makeReadyTja(tja), "SEVOL:", "@");
		if(a.equals("") || a.equals("ERROR")){
			Ret =100;//安全処理
		}else{
			Ret=Float.parseFloat(a);
		}
		return Ret;
	}
	public String getOFFSET(){
		return getOFFSET(this.Tja);
	}
	public String getOFFSET(String tja){
		String Ret="0";//安全処理
		String a=extractSandwichedString(makeReadyTja(tja), "OFFSET:", "@");
		// A missing OFFSET line returns the string "ERROR", not "0"; only an empty value gives
		// "0".
		if(a.equals("")){
			Ret="0";//安全処理
		}else{
			Ret=extractSandwichedString(makeReadyTja(tja), "OFFSET:", "@");
		}
		return Ret;
	}
	public int getSCOREMODE(){
		return getSCOREMODE(this.Tja);
	}
	public int getSCOREMODE(String tja){
		float a=0;
		// A missing or empty SCOREMODE line gives 0.
		String s=extractSandwichedString(makeReadyTja(tja), "SCOREMODE:", "@");
		if(!s.equals("") && !s.equals("ERROR")){
			a= Float.parseFloat(s);
		}
		return (int) a;
	}
	//スコア設定
	public int getSCOREDIFF(){
		return getSCOREDIFF(this.Tja);
	}
	public int getSCOREDIFF(String tja){
		float a=0;
		try{
			// Parsing runs before the empty check, so an empty value already throws and the catch
			// supplies 120.
			a=Float.parseFloat(extractSandwichedString(makeReadyTja(tja), "SCOREDIFF:", "@"));
			if(extractSandwichedString(makeReadyTja(tja), "SCOREDIFF:", "@").equals("")){
				a=120;//安全処理
			}
		}catch(Exception ee){
			a=120;//安全処理
		}
		return (int) a;
	}
	public int getSCOREINIT(){
		return getSCOREINIT(this.Tja);
	}
	public int getSCOREINIT(String tja){
		float a=0;
		try{
			// Same pattern as SCOREDIFF: any failure, a missing line included, gives 570.
			a= Float.parseFloat(extractSandwichedString(makeReadyTja(tja), "SCOREINIT:", "@"));
			if(extractSandwichedString(makeReadyTja(tja), "SCOREINIT:", "@").equals("")){
				a=570;//安全処理
			}
		}catch(Exception ee){
			a=570;//安全処理
		}
		return (int) a;
	}
	/**
	 * Counts the characters left after known command lines are cut, so "@" line marks stay in the
	 * total.
	 */
	private int getHuMath(String tja){
		//Humenからコマンドを削除し、残りの文字数を返す。
		String shodate=makeReadyTja(tja);
		int start;int end;
		shodate=deleteComment(shodate);
		Log.d("lloogg","1");
			while(true){//BPMCHANGE削除
				if(shodate.contains("#BPMCHANGE")){
					start=shodate.indexOf("#BPMCHANGE");
					end=shodate.indexOf("@", start);
					if(start==-1){break;}
					Log.d("lloogg",shodate.substring(start,end+1)+"");

					// replaceFirst takes the cut text as a regex; a command line that holds regex
					// signs is matched as a pattern and not as plain text.
					shodate=shodate.replaceFirst(shodate.substring(start,end+1), "");
				}else{break;}}
			Log.d("lloogg","2");

			while(true){
				if(shodate.contains("#MEASURE")){
					start=shodate.indexOf("#MEASURE");
					end=shodate.indexOf("@", start);
					if(start==-1){break;}
					// replace, not replaceFirst, so every identical #MEASURE line goes in one
					// pass.
					shodate=shodate.replace(shodate.substring(start,end+1), "");
				}else{break;}}
			Log.d("lloogg","3");

			while(true){
				if(shodate.contains("#GOGOSTART")){
					start=shodate.indexOf("#GOGOSTART");
					end=shodate.indexOf("@", start);
					if(start==-1){break;}
					shodate=shodate.replaceFirst(shodate.substring(start,end+1), "");
				}else{break;}}
			Log.d("lloogg","4");

			while(true){
				if(shodate.contains("#GOGOEND")){
					start=shodate.indexOf("#GOGOEND");
					end=shodate.indexOf("@", start);
					if(start==-1){break;}
					shodate=shodate.replaceFirst(shodate.substring(start,end+1), "");
				}else{break;}}
			Log.d("lloogg","5");

			while(true){
				if(shodate.contains("#BARLINEOFF")){
					start=shodate.indexOf("#BARLINEOFF");
					end=shodate.indexOf("@", start);
					if(start==-1){break;}
					shodate=shodate.replaceFirst(shodate.substring(start,end+1), "");
				}else{break;}}
			Log.d("lloogg","6");

			while(true){
				if(shodate.contains("#BARLINEON")){
					start=shodate.indexOf("#BARLINEON");
					end=shodate.indexOf("@", start);
					if(start==-1){break;}
					shodate=shodate.replaceFirst(shodate.substring(start,end+1), "");
				}else{break;}}
			Log.d("lloogg","7");

			while(true){
				if(shodate.contains("#SCROLL")){
					start=shodate.indexOf("#SCROLL");
					end=shodate.indexOf("@", start);
					if(start==-1){break;}
					shodate=shodate.replaceFirst(shodate.substring(start,end+1), "");
				}else{break;}}
			Log.d("lloogg","8");

			while(true){
				if(shodate.contains("#DELAY")){
					start=shodate.indexOf("#DELAY");
					end=shodate.indexOf("@", start);
					if(start==-1){break;}
					shodate=shodate.replaceFirst(shodate.substring(start,end+1), "");
				}else{break;}}
			return shodate.length();
	}

	public String getSUBTITLE(){
		return getSUBTITLE(this.Tja);
	}
	public String getSUBTITLE(String tja){
		return extractSandwichedString(tja.replace("\r", "\n")+"\n", "SUBTITLE:", "\n").trim();
	}

	public String getHUMEN(){
		return getHUMEN(this.Tja);
	}
	/**
	 * Without #END, everything from #START to the end of the text is used. Without #START, indexOf
	 * gives -1 and substring throws.
	 */
	public String getHUMEN(String tja){
		String Ret="";
		String Humen=makeReadyTja(tja);//準備
		Ret=extractSandwichedString(Humen, "#START", "#END");
		if(Ret.equals("ERROR")){//ERRORなら#START以降を全て使う
			Ret=Humen.substring(Humen.indexOf("#START"), Humen.length());
			Ret=deleteComment(Ret);
		}else{
			Ret=deleteComment(Ret);
		}
		Ret=branchainDelete(Ret);
		return Ret;
	}
	/**
	 * Keeps only the #M branch: text from "#N" up to "#E" is cut, then text from "#E" through the
	 * "#M" line and its "@" is cut, then each #BRANCHSTART and #BRANCHEND line goes.
	 */
	public String branchainDelete(String tja){
		String Dtja=tja;
		int i=0,j=0;
		while(true){//#N削除
			i=Dtja.indexOf("#N");
			j=Dtja.indexOf("#E",i);
			if(i==-1||j==-1){break;}
			Dtja=Dtja.replaceFirst(Pattern.quote(Dtja.substring(i, j)), "");
		}
		try{
			while(true){//#E削除
				 i=Dtja.indexOf("#E");
				 j=Dtja.indexOf("#M@",i);
				if(i==-1||j==-1){break;}
				Dtja=Dtja.replaceFirst(Pattern.quote(Dtja.substring(i, j+3))/*"#M@"なので三文字分*/, "");
			}
		}catch(Exception cc){
			Log.e("lloogg","errraaaaaaaaaaaaa:branchainDelete:"+cc+"\n"+Dtja.substring(i));
		}

		while(true){//#BRANCHSTARTと#BRANCHENDの行を削除
			i=Dtja.indexOf("#BRANCH");
			j=Dtja.indexOf("@", i);
			if(i==-1){break;}
			Dtja=Dtja.replace(Dtja.substring(i, j+1), "");
		}

		return Dtja;
	}
}
