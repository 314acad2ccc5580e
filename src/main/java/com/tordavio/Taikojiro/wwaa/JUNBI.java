/*
 * Builds a Load for the chart text, then runs MakeDK on its note section and BPM, keeping the
 * entry list and the count of digits 1 to 4.
 */
package com.tordavio.Taikojiro.wwaa;

import java.util.ArrayList;

public class JUNBI {
	private String Tja=null;
	private String Humen=null;
	private int NumberOfHumen;
	private ArrayList<DKdate> DKarray=null;
	private Load load=null;

	public JUNBI(String Tja){
		this.Tja=Tja;
		load=new Load(Tja);
		Humen=load.getHUMEN();
		
		// A missing BPM line makes getBPM return "ERROR", and Float.parseFloat rejects that with
		// NumberFormatException.
		MakeDK makeDK=new MakeDK(Humen,Float.parseFloat(load.getBPM()));//譜面データを音符のリストに変換
		NumberOfHumen=makeDK.NumberOfHumen;

		this.DKarray=makeDK.getDkDateArray();
	}
	public String getHumen(){
		return Humen;
	}
	public int getNumberOfHumen(){
		return NumberOfHumen;
	}
	public ArrayList<DKdate> getDKarray(){
		return DKarray;
	}
	public Load getLoad(){
		return load;
	}
}
