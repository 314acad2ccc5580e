/*
 * Holds one chart entry that MakeDK builds: the note type, its place in the bar, and the BPM,
 * scroll, measure and gogo values in force there. Those values are fixed at construction, while
 * position, speed, tag and the BeforMato flag are left for later code to set.
 */
package com.tordavio.Taikojiro.wwaa;

public class DKdate {
    /********** メンバー変数 **********/
    private float positionX;//x軸の座標
    private float Speed;//移動速度
    private int Tag;
    private boolean BeforMato=true;//他の的に到達していないtrue!
	  /**
	   * The digit read from the chart, or 0 for a bar with no notes.
	   */
	  private final int Type;
	  private final int Syo;
	  /**
	   * Index of the note in the bar text after its command lines were cut, or 0 for a
	   * placeholder.
	   */
	  private final int InsNo;
	  private final float BPM;
	  private final float SCROLL;
	  private final int ParentMeasure;
	  private final int ChildMeasure;
	  /**
	   * Characters left in the bar once commands and "@" are gone; MakeDK never passes less than
	   * 1.
	   */
	  private final int HowMachDksInSyo;
	  private final boolean Gogo;
	  
		public DKdate(int type,int syosetu,int insyoNo,float BPM ,float SCROLL,int parentmeasure,int childmeasure,int HowMachDksInSyo,boolean gogo) {
			this.Type=type;
			this.Syo=syosetu;
			this.InsNo=insyoNo;
			this.BPM=BPM;
			this.SCROLL=SCROLL;
			this.ParentMeasure=parentmeasure;
			this.ChildMeasure=childmeasure;
			this.HowMachDksInSyo=HowMachDksInSyo;
			this.Gogo=gogo;
		}
		public void show(){
			System.out.println("DKdate.show :type:"+Type+" 小節:"+Syo+" 小説内No:"+InsNo+" BPM:"+BPM+" MEASURE:"+ChildMeasure+"/"+ParentMeasure+" この小節内にある譜面の数は:"+HowMachDksInSyo);
		}
		public int getType(){
			return Type;
		}
		public int getSyo(){
			return Syo;
		}
		public int getInsNo(){
			return InsNo;
		}
		public float getBPM(){
			return BPM;
		}
		public float getSCROLL(){
			return SCROLL;
		}
		public int getParentMeasure(){
			return ParentMeasure;
		}
		public int getChildMeasure(){
			return ChildMeasure;
		}
		
		public int getHowMachDksInSyo(){
			return HowMachDksInSyo;
		}
		public boolean isGogo(){
			return Gogo;
		}
		public void setPositionX(float positon) {
			positionX=positon;
		}
		public float getPositionX() {
			return positionX;
		}
		public void setSpeed(float speed){
			this.Speed=speed;
		}
		public float getSpeed(){
			return Speed;
		}
		public void setTag(int tag){
			this.Tag=tag;
		}
		public int getTag(){
			return Tag;
		}
		public void setBoforeMato(boolean boforeMato){
			BeforMato=boforeMato;
		}
		public boolean isBeforMato(){
			return BeforMato;
		}		
}
