/*
 * Keeps score, combo, judgement counts and the soul gauge for one play, and draws them as
 * AndEngine rectangles and text. The constructor builds the entities once; setScene attaches them
 * to a NewPlayScene and resets every counter, and unSetScene detaches them, so one instance can be
 * set up again for another play. Judgements arrive through OK, GOOD, MISS, noHitMISS, R and
 * balloonEnd; OK and GOOD run plasCombo to choose the per-hit points from the new combo, then
 * soulGauge to redraw the bar and set the clear flag.
 */
package com.tordavio.Taikojiro.NewJiro.play2;

import android.util.Log;

import com.tordavio.Taikojiro.NewJiro.play2.tjaUtill.Note;
import com.tordavio.Taikojiro.framework.MultiSceneActivity;

import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.util.HorizontalAlign;

public class NewCount {
	private int NowCombo=0;
	private int NowScore=0;
	int nowRenda = 0;
	private int OK=0;
	private int GOOD=0;
	private int MISS=0;
	private int MaxCombo=0;
	NewPlayScene playScene;
	private Rectangle RecSoul;
	private Rectangle recSouls;
	private Rectangle recSouls02;
	private int NumberOfHumen;
	private int SCOREINIT;
	private int SCOREDIFF;
	private int NowSoul;
	private int NowKasan;
	private final float SoulHWidth = 500;
	private final float SoulHight = 30;
	MultiSceneActivity game;
	private Text TxCombo;
	private Text TxScore;
	/**
	 * Soul points needed per gauge segment; zero until setScene sets it.
	 */
	private float OneMemori_Need_DaNumbet;
	/**
	 * True while the gauge is above 40 segments.
	 */
	private boolean CLEAR = false;
	public NewCount(MultiSceneActivity Game){
		Log.d("lloogg:Count:","start");
		game = Game;
		junbi();
		Log.d("lloogg:Count:","end");
	}
	/**
	 * Must run before any judgement, since plasCombo and soulGauge read playScene, and
	 * taikoWorld.notes must hold at least one note.
	 */
	public void setScene(NewPlayScene Playscene,int Scoreinit,int Scoredif,int NumberOfHumen){//ｺﾝｽﾄﾗｸﾀの代わり
		playScene=Playscene;
		playScene.attachChild(recSouls);
		playScene.attachChild(recSouls02);
		playScene.attachChild(RecSoul);
		TxCombo.setZIndex(Playscene.taikoWorld.notes.length+60);
		playScene.attachChild(TxCombo);
		playScene.attachChild(TxScore);
		SCOREINIT = Scoreinit;
		SCOREDIFF = Scoredif;
		this.NumberOfHumen = NumberOfHumen;
		// With 100 as NumberOfHumen the step is 0.7 * 100 / 50 = 1.4, so the full 50 segments need
		// soulInt above 70, that is 70 GOOD hits out of 100 with no misses.
		OneMemori_Need_DaNumbet = 0.7f * NumberOfHumen / 50;
		NowCombo=0;
		NowScore=0;
		nowRenda = 0;
		OK=0;
		GOOD=0;
		MISS=0;
		MaxCombo=0;
		CLEAR = false;
		playScene.effect.stopSoul();
		soulInt = 0;
		RecSoul.setSize(0, SoulHight);
		TxScore.setText("      0");
		TxCombo.setText("");
		// Replaces the z-index set above, placing the combo text 11 above the first note's sprite.
		TxCombo.setZIndex(playScene.taikoWorld.notes[0].sprite.getZIndex() + 11);

	}
	/**
	 * After this playScene is null, so judgements must wait for the next setScene.
	 */
	public void unSetScene(){
		playScene=null;
		recSouls.detachSelf();
		recSouls02.detachSelf();
		RecSoul.detachSelf();
		TxCombo.detachSelf();
		TxScore.detachSelf();
		RecSoul.setSize(0, SoulHight);
	}
	private void junbi(){

		BitmapFont font2 = new BitmapFont(game.getTextureManager(), game.getAssets(), "font/qazw_l.fnt");
		font2.load();
		BitmapFont TextFont_Combo = new BitmapFont(game.getTextureManager(), game.getAssets(), "font/qqaz.fnt");
		TextFont_Combo.load();

		recSouls = new Rectangle(300,8, SoulHWidth, SoulHight, game.getVertexBufferObjectManager());
		recSouls.setColor(0.2f,0.0f,0.0f);

		// The marker sits 400 px into the 500 px bar, which is 40 segments of 10 px, the clear
		// threshold in soulGauge.
		recSouls02 = new Rectangle(recSouls.getX()+400,recSouls.getY(), 4, SoulHight, game.getVertexBufferObjectManager());
		recSouls02.setColor(1.0f, 0.3f, 0.5f);

		RecSoul = new Rectangle(recSouls.getX(),recSouls.getY(), 0, SoulHight, game.getVertexBufferObjectManager());
		RecSoul.setColor(1.0f,0.2f,0.2f);

		TxCombo = new Text(0, 0,TextFont_Combo, "   ", 1000,new TextOptions(HorizontalAlign.RIGHT),game.getVertexBufferObjectManager());
		TxCombo.setPosition(68, 150-TxCombo.getHeight()/2-3);

		TxScore = new Text(0, 0,font2,setScore(NowScore),1000,new TextOptions(HorizontalAlign.RIGHT),game.getVertexBufferObjectManager());
		TxScore.setPosition(500,46-2);

	}
	/**
	 * Picks per-hit points NowKasan by combo band: below 10 SCOREINIT, 10 to 29 adds SCOREDIFF, 30
	 * to 49 adds twice it, 50 to 99 four times, 100 and up eight times, and gogo multiplies by 1.2
	 * with truncation. With SCOREINIT 300, SCOREDIFF 80 and combo 35 in gogo, (300 + 160) * 1.2 =
	 * 552. The bands cover every int, so it returns true.
	 */
	private boolean plasCombo(){
		boolean isUpdated = false;
		NowCombo++;
		nowRenda = 0;
		if(NowCombo>MaxCombo)MaxCombo=NowCombo;

		// Dropping the running pulse first keeps rapid hits from stacking scale modifiers.
		TxCombo.clearEntityModifiers();
		if(NowCombo<10){
			isUpdated=true;
			NowKasan = SCOREINIT;
			if(playScene.taikoWorld.isGogo)NowKasan = (int) (NowKasan*1.2);
			TxCombo.setAlpha(0.35f);
			TxCombo.setColor(1, 1, 1);
			// Leading spaces shrink as digits grow, keeping the right-aligned number in place.
			TxCombo.setText("  "+NowCombo);
		}else if(NowCombo>=10 && NowCombo <30){
			isUpdated=true;
			NowKasan = SCOREINIT + SCOREDIFF*1;
			if(playScene.taikoWorld.isGogo)NowKasan = (int) (NowKasan*1.2);
			TxCombo.setAlpha(1);
			TxCombo.setColor(1, 1, 1);
			TxCombo.setText(" "+NowCombo);
			TxCombo.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.05f, 1, 1.08f),new ScaleModifier(0.05f, 1.08f,1)));
		}else if(NowCombo>=30 && NowCombo <50){
			isUpdated=true;
			NowKasan = SCOREINIT + SCOREDIFF*2;
			if(playScene.taikoWorld.isGogo)NowKasan = (int) (NowKasan*1.2);
			TxCombo.setAlpha(1);
			TxCombo.setColor(1, 1, 1);
			TxCombo.setText(" "+NowCombo);
			TxCombo.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.05f, 1, 1.1f),new ScaleModifier(0.05f, 1.1f,1)));
		}else if(NowCombo>=50 && NowCombo <100){
			isUpdated=true;
			NowKasan = SCOREINIT + SCOREDIFF*4;
			if(playScene.taikoWorld.isGogo)NowKasan = (int) (NowKasan*1.2);
			TxCombo.setAlpha(1);
			TxCombo.setColor(1, 1, 1);
			TxCombo.setText(" "+NowCombo);
			TxCombo.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.05f, 1, 1.1f),new ScaleModifier(0.05f, 1.1f,1)));
		}else if(NowCombo>=100){
			isUpdated=true;
			NowKasan = SCOREINIT + SCOREDIFF*8;
			if(playScene.taikoWorld.isGogo)NowKasan = (int) (NowKasan*1.2);
			TxCombo.setAlpha(1);
			TxCombo.setColor(1, 0.89f, 0.08f);
			TxCombo.setText(""+NowCombo);
			TxCombo.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.05f, 1, 1.2f),new ScaleModifier(0.05f, 1.2f,1)));
		}
		return isUpdated;
	}
	/**
	 * NowCombo is zeroed before the test, so the branch always runs: points fall back to
	 * SCOREINIT, the text dims, and the result is true.
	 */
	private boolean delCombo(){
		boolean isMin10 = false;
		NowCombo=0;
		nowRenda = 0;
		TxCombo.setText("");
		if(!(NowCombo>=10)){
			isMin10=true;
			NowKasan=SCOREINIT;
			TxCombo.setAlpha(0.35f);
		}
		return isMin10;
	}
	/**
	 * Raw gauge points: OK adds 0.5, GOOD adds 1, a miss takes 2; clamped at 0 below but not
	 * above.
	 */
	float soulInt;
	/**
	 * Redraws the fill bar from soulInt and sets CLEAR; the returned isCleard stays false.
	 */
	private boolean soulGauge(){
		boolean isCleard = false;
		if(soulInt<0){
			soulInt = 0;
		}
		// NowSoul becomes the highest segment i (0 to 50) where soulInt > i * step, or 0 when
		// soulInt is 0. With a step of 1.4 and soulInt of 3, NowSoul is 2. Each segment is 10 px,
		// so 50 segments fill the 500 px bar.
		NowSoul = 0;
		for(int i=0;i<50+1;i++){
			if(soulInt > i*OneMemori_Need_DaNumbet){
				NowSoul = i;
			}
		}
		RecSoul.setSize(NowSoul*10, SoulHight);
		if(NowSoul > 40){
			RecSoul.setColor(1.0f, 0.5f, 0.25f);//黄色
			CLEAR = true;
			// Only a full gauge of 50 segments runs the soul effect; 41 to 49 keep CLEAR but stop
			// it.
			if(NowSoul == 50){
				playScene.effect.startSoul();
			}else{
				playScene.effect.stopSoul();
			}
		}else{
			CLEAR = false;
			playScene.effect.stopSoul();
			RecSoul.setColor(1.0f,0.2f,0.2f);//赤色
		}
		return isCleard;
	}
	/**
	 * The combo moves up before scoring, so the 10th hit already scores at the 10 to 29 rate. OK
	 * earns half of NowKasan, truncated: with 460, "D" adds 230 and "DD" adds 460; any other
	 * string adds no points yet still counts.
	 */
	public boolean OK(String Ddn){
		OK++;
		soulInt+=0.5f;
		plasCombo();
		soulGauge();
		if(Ddn.equals("D"))NowScore+=(int) (NowKasan*0.5);
		if(Ddn.equals("DD")){
			NowScore+=(int) (NowKasan*2*0.5);
		}
		TxScore.clearEntityModifiers();
		TxScore.setText(setScore(NowScore));
		TxScore.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.05f, 1, 1.07f),new ScaleModifier(0.05f, 1.07f,1)));
		return true;
	}
	/**
	 * Same as OK but with full points and twice the gauge gain.
	 */
	public boolean GOOD(String Ddn){
		GOOD++;
		soulInt+=1f;
		plasCombo();
		soulGauge();
		if(Ddn.equals("D"))NowScore+=NowKasan;
		if(Ddn.equals("DD"))NowScore+=NowKasan*2;
		TxScore.clearEntityModifiers();
		TxScore.setText(setScore(NowScore));
		TxScore.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.05f, 1, 1.07f),new ScaleModifier(0.05f, 1.07f,1)));
		return true;
	}
	public boolean MISS(Note note){
		// type 8 is a balloon; types up to 4 are normal notes
		int type = note.type;
		// A missed drumroll end only resets the roll count; types above BIG_KA other than
		// RENDA_END change nothing. Unlike noHitMISS, note.state is neither checked nor set.
		if (type == Note.RENDA_END) {
			nowRenda=0;
		} else if (type <= Note.BIG_KA) {
			MISS++;
			soulInt-=2;
			delCombo();
			soulGauge();
		}
		return false;
	}
	/**
	 * Called for notes that passed unhit; setting STATE_MISS makes later calls on the same note do
	 * nothing, so each is counted once. A drumroll end also closes its balloon when gekirenda is
	 * set.
	 */
	public boolean noHitMISS(Note note){
		// state 4 marks a note already counted as missed
		int type = note.type;
		if (type == Note.RENDA_END) {
			if(note.state!=Note.STATE_MISS){
				note.state=Note.STATE_MISS;
				nowRenda=0;
				if(note.gekirenda != null){
					note.gekirenda.endBalloonTime();
				}
			}
		} else if (type <= Note.BIG_KA && note.state!=Note.STATE_MISS) {
			note.state=Note.STATE_MISS;
			MISS++;
			soulInt-=2;
			delCombo();
			soulGauge();
		}
		return false;
	}

	/**
	 * Each drumroll hit adds a flat 100 and shows the roll count, without touching combo or gauge.
	 */
	public void R(){
		nowRenda++;
		playScene.effect.setNumberEffect(nowRenda);
		NowScore+=100;
		TxScore.setText(setScore(NowScore));
	}
	/**
	 * Adds a flat 300 when a balloon ends.
	 */
	public void balloonEnd(){
		NowScore+=300;
		TxScore.setText(setScore(NowScore));
	}

	public int getNowScore() {
		return NowScore;
	}

	public int getMaxCombo() {
		return MaxCombo;
	}

	public int getGOOD() {
		return GOOD;
	}

	public int getOK() {
		return OK;
	}

	public int getMISS() {
		return MISS;
	}
	public int getNumberOfHumen() {
		return NumberOfHumen;
	}
	public boolean getCLEAR(){
		return CLEAR;
	}

	/**
	 * Pads on the left to seven characters below 10,000,000, so 4560 becomes "   4560"; larger
	 * scores print in full.
	 */
	private String setScore(int nowScore){
		String s="";
		if(nowScore<10){
			s="      "+nowScore;
		}else if(nowScore<100){
			s="     "+nowScore;
		}else if(nowScore<1000){
			s="    "+nowScore;
		}else if(nowScore<10000){
			s="   "+nowScore;
		}else if(nowScore<100000){
			s="  "+nowScore;
		}else if(nowScore<1000000){
			s=" "+nowScore;
		}else if(nowScore<10000000){
			s=""+nowScore;
		}else{
			s=""+nowScore;
		}
		return s;
	}
}
