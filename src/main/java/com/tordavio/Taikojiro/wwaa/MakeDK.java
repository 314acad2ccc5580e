/*
 * Turns chart text, in which each line end is "@", into a flat list of DKdate entries: one for
 * each note digit, and a placeholder for each bar that has no notes. The text is split on commas
 * into bars, and setDK passes them to setOneDK02 in order. Command lines met while walking a bar
 * change running fields such as BPM, scroll, measure and gogo. Each later entry copies those
 * values, so the state carries from bar to bar.
 */
package com.tordavio.Taikojiro.wwaa;

import android.util.Log;

import java.util.ArrayList;

public class MakeDK {
	private final String Humen;
	/**
	 * String.split drops trailing empty strings, so a final comma with nothing after it adds no
	 * bar.
	 */
	private final String[] SyoDatea;
	private ArrayList<DKdate> dkDate=new ArrayList<DKdate>();//小節や音符の実際のデータをいれる

	/**
	 * Counts only the digits 1 to 4; 0 and digits from 5 up still become entries.
	 */
	public int NumberOfHumen;//譜面の数を報告する

	//固定しない情報
	private float NowBPM;
	/**
	 * Running state that setOneDK02 changes as it consumes command lines; each new DKdate copies
	 * the current values.
	 */
	private float NowSCROLL=1.0f;
	private boolean NowGOGO=false;
	private boolean BARLINE=true;
	/**
	 * Takes the number before "/" of the last #MEASURE, so "#MEASURE3/4@" sets this to 3 and
	 * NowParentMeasure to 4.
	 */
	private int NowChildMeasure=4;//子
	private int NowParentMeasure=4;//親

	private String logTag="MakeDK:";

	public MakeDK(String humen , float initBpm){
		Log.d("lloogg: MakeDK.class","MakeDK() Start!");
		//準備
		this.Humen    =humen;
		this.SyoDatea   =makeSpriteSyoDate(this.Humen);

		this.NowBPM     =initBpm;
		this.NowParentMeasure=4;
		this.NowChildMeasure =4;

		// SyoDatea and NowBPM must be set first, because setDK reads the bars and each entry
		// records the BPM in force.
		setDK();
		Log.d("lloogg: MakeDK.class","MakeDK() End!");
	}
	private String[] makeSpriteSyoDate(String humen){
		return humen.split(",");
	}
	private boolean setOneDK02(String oneSyoDate,int SyosetunoNo){
		String shodate=oneSyoDate;
		// A bar that is empty or only one to four "@" gets one type-0 placeholder with index 0 and
		// count 1.
		if(shodate.equals("")){
			dkDate.add(new DKdate(0,SyosetunoNo,0/*修正の必要*/,NowBPM,NowSCROLL,NowParentMeasure,NowChildMeasure,1,NowGOGO));
		}else	if(shodate.equals("@@@@")){
			dkDate.add(new DKdate(0,SyosetunoNo,0/*修正の必要*/,NowBPM,NowSCROLL,NowParentMeasure,NowChildMeasure,1,NowGOGO));
		}else	if(shodate.equals("@@@")){
			dkDate.add(new DKdate(0,SyosetunoNo,0/*修正の必要*/,NowBPM,NowSCROLL,NowParentMeasure,NowChildMeasure,1,NowGOGO));
		}else	if(shodate.equals("@@")){
			dkDate.add(new DKdate(0,SyosetunoNo,0/*修正の必要*/,NowBPM,NowSCROLL,NowParentMeasure,NowChildMeasure,1,NowGOGO));
		}else	if(shodate.equals("@")){
			dkDate.add(new DKdate(0,SyosetunoNo,0/*修正の必要*/,NowBPM,NowSCROLL,NowParentMeasure,NowChildMeasure,1,NowGOGO));

		}else{
			int g;//文字単位で区切っていくぞ!

			// i indexes the bar as it shrinks: command lines are cut from shodate itself, so the
			// text after them moves back to position i.
			for(int i=0;i<shodate.length();i++){//次、譜面かコマンド
				//先頭の@を削除する。
				if(String.valueOf(shodate.charAt(i)).matches("@")){
					shodate=shodate.replaceFirst("@","");
				}
				// Ten passes let several command lines that start at i be taken one after another,
				// since each removal brings the next line to i.
				for(g=0;g<10;g++){
					// The bar may end here once a command line is cut.
					if(i<shodate.length() && String.valueOf(shodate.charAt(i)).matches("#")){//コマンドかどうか判断。
						if(shodate.contains("#BPMCHANGE")){

							int start;int end;
							start=shodate.indexOf("#BPMCHANGE");
							end=shodate.indexOf("@",start);//endは@を指す
							// A command is taken only when its first occurrence is at i; a later
							// copy waits until the walk reaches it.
							if(start==i){
								Log.d(logTag, "#BPMCHANGE発見Before"+shodate);
								if(end!=start+10){
									// "#BPMCHANGE" is ten characters, so "#BPMCHANGE150@" yields
									// "150". An empty value leaves NowBPM as it was, and an
									// unreadable one throws out to setDK's catch.
									NowBPM=Float.parseFloat(shodate.substring(start+10,end));//発見!!!これがBPMの値だ!!!
								}
								shodate=shodate.replaceFirst(shodate.substring(start,end+1), "");//コマンド行を削除
								Log.d(logTag, "#BPMCHANGE発見After"+shodate);
							}
						}
						if(shodate.contains("#SCROLL")){
							int start;int end;
							start=shodate.indexOf("#SCROLL");
							end=shodate.indexOf("@",start);//endは@を指す
							if(start==i){
								Log.d(logTag, "#SCROLL発見Befor"+shodate);
								// Same pattern with the seven characters of "#SCROLL", so
								// "#SCROLL1.5@" gives 1.5.
								if(end!=start+7){
									NowSCROLL=Float.parseFloat(shodate.substring(start+7,end));//発見!!!これがSCROLLの値だ!!!
								}
								shodate=shodate.replaceFirst(shodate.substring(start,end+1), "");//コマンド行を削除
								Log.d(logTag, "#SCROLL発見AfterAfter"+shodate);
							}
						}
						if(shodate.contains("#MEASURE")){
							int start;int end;int ended;
							start=shodate.indexOf("#MEASURE");
							end=shodate.indexOf("/",start);//endは/を指す
							ended=shodate.indexOf("@",end);//endedは@を指す
							if(start==i){
								// start+8 skips "#MEASURE", so "#MEASURE3/4@" puts 3 into
								// NowChildMeasure and 4 into NowParentMeasure.
								NowChildMeasure=Integer.parseInt(shodate.substring(start+8,end));//発見!!!これが割り算の値だ!!!
								NowParentMeasure=Integer.parseInt(shodate.substring(end+1,ended));//発見!!!これが割られる数分の１だ!!!
								Log.d(logTag, "#MEASURE発見"+shodate);
								shodate=shodate.replaceFirst(shodate.substring(start,ended+1), "");
								Log.d(logTag, "#MEASURE発見後"+shodate);
							}
						}
						if(shodate.contains("#GOGOSTART")){
							int start;int end;
							start=shodate.indexOf("#GOGOSTART");
							end=shodate.indexOf("@",start);//endは@を指す
							if(start==i){
								NowGOGO=true;//ゴーゴー状態の主状態を変える
								Log.d(logTag, "GOGOSTART削除Befor"+shodate);
								shodate=shodate.replaceFirst(shodate.substring(start,end+1), "");//コマンド行を削除
								Log.d(logTag, "GOGOSTART削除After"+shodate);
							}
						}
						if(shodate.contains("#GOGOEND")){
							int start;int end;
							start=shodate.indexOf("#GOGOEND");
							end=shodate.indexOf("@",start);//endは@を指す
							if(start==i){
								NowGOGO=false;//ゴーゴー状態の主状態を変える
								Log.d(logTag, "GOGOEND削除Befor"+shodate);
								shodate=shodate.replaceFirst(shodate.substring(start,end+1), "");//コマンド行を削除
								Log.d(logTag, "GOGOEND削除After"+shodate);
							}
						}
						if(shodate.contains("#BARLINEOFF")){
							int start;int end;
							start=shodate.indexOf("#BARLINEOFF");
							end=shodate.indexOf("@",start);//endは@を指す
							if(start==i){
								Log.d(logTag, "BARLINEOFF削除Befor"+shodate);
								BARLINE=false;
								shodate=shodate.replaceFirst(shodate.substring(start,end+1), "");//コマンド行を削除
								Log.d(logTag, "BARLINEOFF削除After"+shodate);
							}
						}
						if(shodate.contains("#BARLINEON")){
							int start;int end;
							start=shodate.indexOf("#BARLINEON");
							end=shodate.indexOf("@",start);//endは@を指す
							if(start==i){
								Log.d(logTag, "BARLINEON削除Befor"+shodate);
								BARLINE=true;
								shodate=shodate.replaceFirst(shodate.substring(start,end+1), "");//コマンド行を削除
								Log.d(logTag, "BARLINEON削除After"+shodate);
							}
						}
						if(shodate.contains("#DELAY")){
							int start;int end;
							start=shodate.indexOf("#DELAY");
							end=shodate.indexOf("@",start);//endは@を指す
							if(start==i){
								shodate=shodate.replaceFirst(shodate.substring(start,end+1), "");//コマンド行を削除
							}
						}
						if(shodate.contains("#SECTION")){
							int start;int end;
							start=shodate.indexOf("#SECTION");
							end=shodate.indexOf("@",start);//endは@を指す
							if(start==i){
								shodate=shodate.replaceFirst(shodate.substring(start,end+1), "");//コマンド行を削除
							}
						}
					}
				}
				// isRepeatOf is also true for an empty string, so a bar cut down to nothing or
				// only "@" gets a type-0 placeholder here.
				if(isRepeatOf(shodate,"@")){
					System.out.println("いろいろやったらこの小節は@だけにました。小節番号"+SyosetunoNo+"番 no"+i+"番目"+SyoDatea[SyosetunoNo]);
					dkDate.add(new DKdate(0,SyosetunoNo,0/*修正の必要*/,NowBPM,NowSCROLL,NowParentMeasure,NowChildMeasure,1,NowGOGO));
				}else if(shodate.equals("")){
					System.out.println("いろいろやったらこの小節は何もなくなりました。小節番号"+SyosetunoNo+"番 no"+i+"番目");
					dkDate.add(new DKdate(0,SyosetunoNo,0/*修正の必要*/,NowBPM,NowSCROLL,NowParentMeasure,NowChildMeasure,1,NowGOGO));
				}else{
				//数値
				try{
					// A non-digit, or an i past the end once commands were cut, throws and is
					// skipped by the empty catch. Bar "1020" adds four entries with index 0 to 3,
					// count 4 and types 1, 0, 2 and 0, and NumberOfHumen rises by 2.
					int ato=Integer.parseInt(String.valueOf(shodate.charAt(i)));
					dkDate.add(new DKdate(ato,SyosetunoNo,i/*修正の必要*/,NowBPM,NowSCROLL,NowParentMeasure,NowChildMeasure,wa(shodate),NowGOGO));//ドンやカッの数も知りたいと思わないか
					if(ato==1||ato==2||ato==3||ato==4){
						NumberOfHumen+=1;
					}
				}catch(Exception ex){//Strig to int error.
					}
				}
			}
		}
		return true;

	}
	/**
	 * Up to ten passes each remove the first line of every known command through its "@", and then
	 * every "@" goes. "#SCROLL2@1100@" gives 4, and a bar with nothing left gives 1, so the result
	 * is never 0.
	 */
	public int wa(String st){//コマンドと@を除いた小節内の文字数を返す
		String shodate=st;
		for(int i=0;i<10;i++){
			if(shodate.contains("#BPMCHANGE")){
				int start;int end;
				start=shodate.indexOf("#BPMCHANGE");
				end=shodate.indexOf("@",start);//endは@を指す
				shodate=shodate.replaceFirst(shodate.substring(start,end+1), "");
			}
			if(shodate.contains("#MEASURE")){
				int start;int end;int ended;
				start=shodate.indexOf("#MEASURE");
				end=shodate.indexOf("/",start);//endは/を指す
				ended=shodate.indexOf("@",end);//endedは@を指す
				shodate=shodate.replaceFirst(shodate.substring(start,ended+1), "");
			}
			if(shodate.contains("#GOGOSTART")){
				int start;int end;
				start=shodate.indexOf("#GOGOSTART");
				end=shodate.indexOf("@",start);//endは@を指す
				shodate=shodate.replaceFirst(shodate.substring(start,end+1), "");
			}
			if(shodate.contains("#GOGOEND")){
				int start;int end;
				start=shodate.indexOf("#GOGOEND");
				end=shodate.indexOf("@",start);//endは@を指す
				shodate=shodate.replaceFirst(shodate.substring(start,end+1), "");
			}
			if(shodate.contains("#BARLINEOFF")){
				int start;int end;
				start=shodate.indexOf("#BARLINEOFF");
				end=shodate.indexOf("@",start);//endは@を指す
				shodate=shodate.replaceFirst(shodate.substring(start,end+1), "");
			}
			if(shodate.contains("#BARLINEON")){
				int start;int end;
				start=shodate.indexOf("#BARLINEON");
				end=shodate.indexOf("@",start);//endは@を指す
				shodate=shodate.replaceFirst(shodate.substring(start,end+1), "");
			}
			if(shodate.contains("#SCROLL")){
				int start;int end;
				start=shodate.indexOf("#SCROLL");
				end=shodate.indexOf("@",start);//endは@を指す
				shodate=shodate.replaceFirst(shodate.substring(start,end+1), "");
			}
			if(shodate.contains("#DELAY")){
				int start;int end;
				start=shodate.indexOf("#DELAY");
				end=shodate.indexOf("@",start);//endは@を指す
				shodate=shodate.replaceFirst(shodate.substring(start,end+1), "");
			}
			if(shodate.contains("#SECTION")){
				int start;int end;
				start=shodate.indexOf("#SECTION");
				end=shodate.indexOf("@",start);//endは@を指す
				shodate=shodate.replaceFirst(shodate.substring(start,end+1), "");
			}
		}
		shodate=shodate.replace("@","");
		if(shodate.equals("")){
			return 1;
		}else{
			return shodate.length();
		}
	}
	/**
	 * Builds unit repeated s.length() times and compares, so an empty s gives true.
	 */
	private boolean isRepeatOf(String s,String unit){//同じ文字列の繰り返しか判断する
		String at="";
		for(int i=0;i<s.length();i++){
			at+=unit;
		}
		if(s.equals(at)){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Bars go in index order because the running state carries forward. An exception in one bar is
	 * swallowed: that bar's later notes are lost, the entries and state changes already made stay,
	 * and the next bar still runs.
	 */
	public void setDK(){//小節ごとにデータを作ってリストに保存するメソッド
		for(int v=0;v<SyoDatea.length;v++){//徐々に実行していく
			try{
				//一個ずつ
				setOneDK02(SyoDatea[v],v);
			}catch(Exception e) {}
		}
	}
	public ArrayList<DKdate>getDkDateArray(){
		return dkDate;
	}
}
