/*
 * Turns a chart string into an ordered list of Note objects with positions, speeds, arrival times
 * and sprites. The constructor first closes balloon rolls that have no end, then splits the text
 * on commas into measures. It parses each measure left to right; '#' commands ending in '@' change
 * BPM, scroll, measure or go-go state for every note after them. That state lives in the fields
 * below and carries across measures, so measures must be parsed in order. Afterwards
 * setPosiAndSpeed lays the notes out, links roll starts to their ends and counts plain notes into
 * NumberOfHumen.
 */
package com.tordavio.Taikojiro.NewJiro.play2.tjaUtill;

import android.util.Log;

import com.tordavio.Taikojiro.NewJiro.play2.TaikoWorld;
import com.tordavio.Taikojiro.framework.MultiSceneActivity;

import java.util.ArrayList;

import org.andengine.entity.sprite.Sprite;

/**
 * 譜面文字列から音符を作成する。
 * 命令があればそれを排除して、音符にする
 */
public class MakeNotes {

    //外部参照用notesArray
    private ArrayList<Note> notes = new ArrayList<>();
    /**
     * Count of DONG, KA, BIG_DONG and BIG_KA notes, filled by setPosiAndSpeed; rolls and rests are
     * not counted.
     */
    public int NumberOfHumen = 0;

    /*      命令によって変化するデータ      */
    private float NowBPM;
    /**
     * Current command state, copied into each Note as it is built; NowChildMeasure is the
     * numerator and NowParentMeasure the denominator of #MEASURE, 4/4 until a command changes
     * them.
     */
    private float NowSCROLL = 1.0f;
    private boolean NowGOGO = false;
    private boolean BARLINE = true;
    private int NowChildMeasure = 4;
    private int NowParentMeasure = 4;

    /*      Time      */
    private final String[] SyoDatea;

    //ゲキ連打バルーンの番号と、バルーンごとのタッチ回数
    private int balloonCount = 0;
    /**
     * Indexed by each balloon's order of appearance in the chart; setPosiAndSpeed uses entry 0 for
     * balloons beyond its length.
     */
    private int[] balloonData;

    private MultiSceneActivity game;

    /**
     * The steps must run in this order: SyoDatea must exist before loadNotes, and setPosiAndSpeed
     * needs every note, because spacing and times are chained from the previous note.
     */
    public MakeNotes(String humen, float initBpm, int[] balloonData, MultiSceneActivity game) {

        Log.d("lloogg: MakeDK.class", "MakeNotes() Start!");

        this.game = game;
        SyoDatea = makeSpriteSyoDate(humen);

        NowBPM = initBpm;
        NowParentMeasure = 4;
        NowChildMeasure = 4;

        this.balloonData = balloonData;
        loadNotes();

        setPosiAndSpeed();

        Log.d("lloogg: MakeDK.class", "MakeNotes()() End!");
    }

    private void log(String string) {
    }

    //譜面を小節ごとに分割する
    private String[] makeSpriteSyoDate(String humen) {
        //gekirenda終わらせてないyatu修正
        String fixedHumen = gekirendaOwarasetenaiyatu(humen);
        // Each comma ends a measure, so "1010,2020" gives two measures; two commas in a row give
        // an empty measure that becomes a single rest, and String.split drops trailing empty
        // pieces.
        return fixedHumen.split(",");
    }

    //ゲキ連打が8で終わらないまま次の音符が来たとき、その直前を8に修正して、連打中でないようにする
    private String gekirendaOwarasetenaiyatu(String allDate) {
        // True between a '7' and its closing '8'.
        boolean isGekirenda = false;
        ArrayList<Integer> needOwarasesoulist = new ArrayList<>();

        for (int i = 0; i < allDate.length(); i++) {
            char m = allDate.charAt(i);

            if (m == '#') {//#の時にはその間に存在する音符を読み込まないことにする
                // After this jump the loop's i++ resumes just past the '@', so digits inside a
                // command such as #BPMCHANGE150@ are never read as notes.
                i = allDate.indexOf("@", i + 1);//命令の終わりの@まで読み飛ばす
            } else if ((m == '1' || m == '2' || m == '3' || m == '4' || m == '5' || m == '6' || m == '7' || m == '9') && isGekirenda == true) {
                //ゲキ連打中に次の音符が来たので、配列に追加
                needOwarasesoulist.add(i);
                isGekirenda = false;//一応ゲキ連打を終わったことにして
            }
            // A '7' sets the flag even when it has just closed an unfinished roll, so two balloons
            // in a row are each closed; rests ('0') and commas never close a roll.
            if (m == '7') {
                isGekirenda = true;
            }

            if (m == '8') {
                isGekirenda = false;//ゲキ連打を終わった
            }
        }

        if (needOwarasesoulist.size() != 0) {
            Log.d("makeNote", "Befot:" + allDate);
        }

        //集まってから書き換え
        // From the last one back, so an inserted "8," does not move the places still to rewrite.
        for (int i = needOwarasesoulist.size() - 1; i >= 0; i--) {

            // befot is the character just before the note that cut the roll short, and it is the
            // one turned into the closing '8': "7001" becomes "7081", so the measure keeps its
            // length.
            String befot = allDate.substring(needOwarasesoulist.get(i) - 1, needOwarasesoulist.get(i));
            Log.d("makeNote", "After:" + allDate);

            // When the interrupting note opens a new measure, the comma becomes "8," so the end
            // lands at the end of the previous measure, which gains one slot: "7000,1" becomes
            // "70008,1".
            if (befot.equals(",")) {
                //「,」の直前に「8」を入れる
                allDate = allDate.substring(0, needOwarasesoulist.get(i) - 1) + "8," + allDate.substring(needOwarasesoulist.get(i), allDate.length());
            } else {
                //普通に書き換え
                allDate = allDate.substring(0, needOwarasesoulist.get(i) - 1) + "8" + allDate.substring(needOwarasesoulist.get(i), allDate.length());
            }
        }

        if (needOwarasesoulist.size() != 0) {
            Log.d("makeNote", "After:" + allDate + "\n修正箇所:" + needOwarasesoulist.size());
        }
        return allDate;
    }

    //音符セットを呼び出すメソッド
    private void loadNotes() {
        // Measures go in order because the BPM, scroll, measure and go-go values set by commands
        // carry into later measures.
        for (int i = 0; i < SyoDatea.length; i++) {

            //1小節ぶんずつ音符を作成、セット
            try {
                loadOneSyouNotes(SyoDatea[i], i);
            } catch (Exception e) {
                // Any exception (unknown command, non-digit character, bad number) abandons the
                // rest of this measure; notes already added from it and state already changed are
                // kept, and parsing continues with the next measure.
                Log.e("lloogg", "エラーエラー[" + e.getMessage() + "] 番号" + i + " :" + SyoDatea[i]);
            }
        }
    }

    /*このメソッドであたらしい音符を作成して、データを受け取って
     * 音符の小節内の数で配置もする*/
    private boolean loadOneSyouNotes(String Shodata, int SyoNo) {
        String Syotyuu = Shodata;
        //小節番号
        log("setOneDK04(" + SyoNo + ") :" + Syotyuu);

        // isOnlyChar is also true for an empty string. A measure with no notes gets one REST in
        // slot 0 with a slot count of 1, so the spacing code still gives it a full measure width.
        if (Syotyuu.equals("") || isOnlyChar(Syotyuu, '@') == true) {//小節中に音符がないとき、ゼロ番目に空音符を作成
            notes.add(new Note(Note.REST, SyoNo, 0, NowBPM, NowSCROLL, NowParentMeasure, NowChildMeasure, 1, NowGOGO));
            return true;
        }

        //命令だけで音符がないとき
        if (countNoteCharacters(Syotyuu) == 0) {
            // Commands-only measure: every command is applied so its change takes effect, then one
            // REST keeps the measure's space.
            while (!Syotyuu.equals("")) {
                //コンマを読み飛ばす
                if (Syotyuu.charAt(0) == '@') {
                    Syotyuu = Syotyuu.replaceFirst("@", "");//1個しか消さないように
                } else if (Syotyuu.charAt(0) == '#') {

                    //#命令発見
                    Syotyuu = order(Syotyuu);
                }
            }
            notes.add(new Note(Note.REST, SyoNo, 0, NowBPM, NowSCROLL, NowParentMeasure, NowChildMeasure, 1, NowGOGO));

            return true;
        }

        // cont is the note's slot in the measure. Every digit, '0' included, becomes a Note, so
        // "1020" gives four notes in slots 0 to 3.
        int cont = 0;
        // noteCount leaves out command text and '@', so slot spacing depends only on note digits.
        int noteCount = countNoteCharacters(Syotyuu);
        while (!Syotyuu.equals("")) {

            //コンマを読み飛ばす
            if (Syotyuu.charAt(0) == '@') {
                Syotyuu = Syotyuu.replaceFirst("@", "");//1個しか消さないように
                //#命令発見
            } else if (Syotyuu.charAt(0) == '#') {
                Syotyuu = order(Syotyuu);
            } else {
                // Any character other than a digit, '@' or '#' makes parseInt throw, which ends
                // this measure in loadNotes.
                int type = Integer.parseInt(String.valueOf(Syotyuu.charAt(0)));
                if (type == Note.GEKI_RENDA_START) {
                    notes.add(new NoteGekirenda(type, SyoNo, cont, NowBPM, NowSCROLL,
                            NowParentMeasure, NowChildMeasure, noteCount, NowGOGO, balloonCount));
                    // Balloon numbers run across the whole chart and index balloonData.
                    balloonCount++;
                } else {
                    notes.add(new Note(type, SyoNo, cont, NowBPM, NowSCROLL,
                            NowParentMeasure, NowChildMeasure, noteCount, NowGOGO));
                }

                // The first occurrence of this digit is at index 0, so this removes exactly the
                // character just read.
                Syotyuu = Syotyuu.replaceFirst(String.valueOf(Syotyuu.charAt(0)), "");
                cont++;
            }
        }

        return true;
    }

    //小節データ中の命令文を処理するメソッド
    private String order(String Syotyuu) {
        log("#命令文発見" + Syotyuu);
        // Commands are matched by their first five characters, so "#BPMC" is found inside
        // "#BPMCHANGE"; a command shorter than five characters makes substring throw.
        String tar = Syotyuu.substring(0, 5);
        String ans = null;

        //小節途中のBPMとSCROLL命令で出た場合、その以降音符の属性を変化
        if ("#BPMCHANGE".contains(tar)) {
            // The value lies between the name and '@': "#BPMCHANGE150@1010" sets the BPM to 150
            // and returns "1010"; with nothing in between (end is 10) the BPM is kept.
            int end = Syotyuu.indexOf("@");
            if (end != 10) {
                NowBPM = Float.parseFloat(Syotyuu.substring(10, end));
            }
            ans = Syotyuu.replaceFirst(Syotyuu.substring(0, end + 1), "");
            log("#[BPMCHANGE] 発見 After :" + ans);

        } else if ("#SCROLL".contains(tar)) {
            // "#SCROLL0.5@" sets NowSCROLL to 0.5; a bare "#SCROLL@" keeps it.
            int end = Syotyuu.indexOf("@");
            if (end != 7) {
                NowSCROLL = Float.parseFloat(Syotyuu.substring(7, end));
            }
            ans = Syotyuu.replaceFirst(Syotyuu.substring(0, end + 1), "");
            log("[#SCROLL] 発見 After :" + ans);

        } else if ("#MEASURE".contains(tar)) {
            // "#MEASURE3/4@" gives child 3 and parent 4, so later measures span 600 * 3/4 = 450
            // px.
            int end = Syotyuu.indexOf("/");
            int ended = Syotyuu.indexOf("@", end);
            NowChildMeasure = Integer.parseInt(Syotyuu.substring(8, end));
            NowParentMeasure = Integer.parseInt(Syotyuu.substring(end + 1, ended));
            ans = Syotyuu.replaceFirst(Syotyuu.substring(0, ended + 1), "");
            log("[MEASURE] 発見後 :" + ans);

        } else if ("#GOGO".equals(tar)) {
            // Only the name is removed here; the caller's next loop pass drops the trailing '@'.
            if ("#GOGOEND".equals(Syotyuu.substring(0, 8))) {
                NowGOGO = false;
                ans = Syotyuu.replaceFirst("#GOGOEND", "");
                log("[GOGOEND] 削除 After :" + ans);
            } else if ("#GOGOSTART".equals(Syotyuu.substring(0, 10))) {
                NowGOGO = true;
                ans = Syotyuu.replaceFirst("#GOGOSTART", "");
                log("[GOGOSTART] 削除 After :" + ans);
            } else {
                throw new RuntimeException("not found Order");
            }
        } else if ("#BARLINE".contains(tar)) {
            if ("#BARLINEOFF".equals(Syotyuu.substring(0, 11))) {
                BARLINE = false;
                ans = Syotyuu.replaceFirst("#BARLINEOFF", "");
                log("[BARLINEOFF] 削除 After:" + ans);
            } else if ("#BARLINEON".equals(Syotyuu.substring(0, 10))) {
                BARLINE = true;
                ans = Syotyuu.replaceFirst("#BARLINEON", "");
                log("[BARLINEON] 削除 After :" + ans);
            } else {
                throw new RuntimeException("not found Order");
            }

        } else if ("#DELAY".contains(tar)) {
            // DELAY and SECTION are removed without changing any state.
            int end = Syotyuu.indexOf("@");
            ans = Syotyuu.replaceFirst(Syotyuu.substring(0, end + 1), "");
            log("[DELAY] 削除 After :" + ans);

        } else if ("#SECTION".contains(tar)) {
            int end = Syotyuu.indexOf("@");
            ans = Syotyuu.replaceFirst(Syotyuu.substring(0, end + 1), "");
            log("[SECTION] 削除After :" + ans);

        } else {
            // The exception reaches loadNotes, which drops the rest of the measure.
            throw new RuntimeException("not found Order");
        }
        return ans;
    }

    //小節データから#命令を引き算して音符を数えるメソッド(1小節での音符の数)(@は取り除きます)
    private int countNoteCharacters(String st) {
        String shodate = st;

        // Each pass removes at most one occurrence of each command, so up to ten of each kind are
        // stripped per measure.
        for (int i = 0; i < 10; i++) {//#命令削除
            if (shodate.contains("#BPMCHANGE")) {
                int start = shodate.indexOf("#BPMCHANGE");
                int end = shodate.indexOf("@", start);
                shodate = shodate.replaceFirst(shodate.substring(start, end + 1), "");
            }
            if (shodate.contains("#MEASURE")) {
                int start = shodate.indexOf("#MEASURE");
                int end = shodate.indexOf("/", start);
                int ended = shodate.indexOf("@", end);
                shodate = shodate.replaceFirst(shodate.substring(start, ended + 1), "");
            }
            if (shodate.contains("#GOGOSTART")) {
                int start = shodate.indexOf("#GOGOSTART");
                int end = shodate.indexOf("@", start);
                shodate = shodate.replaceFirst(shodate.substring(start, end + 1), "");
            }
            if (shodate.contains("#GOGOEND")) {
                int start = shodate.indexOf("#GOGOEND");
                int end = shodate.indexOf("@", start);
                shodate = shodate.replaceFirst(shodate.substring(start, end + 1), "");
            }
            if (shodate.contains("#BARLINEOFF")) {
                int start = shodate.indexOf("#BARLINEOFF");
                int end = shodate.indexOf("@", start);
                shodate = shodate.replaceFirst(shodate.substring(start, end + 1), "");
            }
            if (shodate.contains("#BARLINEON")) {
                int start = shodate.indexOf("#BARLINEON");
                int end = shodate.indexOf("@", start);
                shodate = shodate.replaceFirst(shodate.substring(start, end + 1), "");
            }
            if (shodate.contains("#SCROLL")) {
                int start = shodate.indexOf("#SCROLL");
                int end = shodate.indexOf("@", start);
                shodate = shodate.replaceFirst(shodate.substring(start, end + 1), "");
            }
            if (shodate.contains("#DELAY")) {
                int start = shodate.indexOf("#DELAY");
                int end = shodate.indexOf("@", start);
                shodate = shodate.replaceFirst(shodate.substring(start, end + 1), "");
            }
            if (shodate.contains("#SECTION")) {
                int start = shodate.indexOf("#SECTION");
                int end = shodate.indexOf("@", start);
                shodate = shodate.replaceFirst(shodate.substring(start, end + 1), "");
            }
        }
        // What remains is one character per note digit: "#SCROLL2@1020" leaves "1020" and gives 4.
        shodate = shodate.replace("@", "");

        return (shodate.equals("") ? 0 : shodate.length());
    }

    //文字列が指定文字だけでできていればtrueを返す
    private boolean isOnlyChar(String s, char c) {
        // Builds c repeated s.length() times and compares; an empty s gives true.
        String at = "";
        for (int i = 0; i < s.length(); i++) {
            at += c;
        }
        return s.equals(at);
    }

    //音符ぜんぱんにx座標とspeedをつける
    private void setPosiAndSpeed() {
        int i = 0;
        for (i = 0; i < notes.size(); i++) {

            // With child/parent of 1 a measure spans 600 px, and the speed below moves 600 px in
            // four beats, so at scroll 1 a 4/4 measure takes exactly its beats to pass.
            float oneSoku = 600f;

            //ひとつまえの音符のx座標
            float SyoKenIti;
            if (i == 0) {
                notes.get(0).setX(TaikoWorld.ON_LINE);
            } else {
                SyoKenIti = notes.get(i - 1).x;
                // The gap comes from the previous note's measure: 600 * child/parent / slots,
                // times the previous note's scroll. In 4/4 with 4 slots that is 150 px, or 300 px
                // at scroll 2.
                float oneDKspaceKyori = (600f * (notes.get(i - 1).childMeasure / notes.get(i - 1).parendMeasure) / notes.get(i - 1).howMachNotesInSyo);
                notes.get(i).setX(SyoKenIti + oneDKspaceKyori * notes.get(i - 1).scroll);
                // oldX is the starting point used by advanceBySpeedAndDeltaTime.
                notes.get(i).oldX = notes.get(i).x;
            }

            float byosihensuu = 4f;

            // Pixels per second. At 120 BPM four beats last 2 s, so the speed is 600 / 2 = 300
            // px/s, or 600 px/s at scroll 2.
            notes.get(i).setSpeed(oneSoku / (60f / notes.get(i).bpm * byosihensuu) * notes.get(i).scroll);

            //type簡単に言うと絵柄
            switch (notes.get(i).type) {
                case Note.DONG:
                    notes.get(i).setSprite(game.getResourceUtil().getSprite("Play/d_small.png"));
                    break;
                case Note.KA:
                    notes.get(i).setSprite(game.getResourceUtil().getSprite("Play/k_small.png"));
                    break;
                case Note.BIG_DONG:
                    notes.get(i).setSprite(game.getResourceUtil().getSprite("Play/d_big.png"));
                    break;
                case Note.BIG_KA:
                    notes.get(i).setSprite(game.getResourceUtil().getSprite("Play/k_big.png"));
                    break;
                case Note.RENDA_START:
                case Note.IMO_RENDA_START:

                    // The roll body is r2, stretched later to reach the end; r1 is attached as a
                    // child at minus half its width, so it caps the left edge.
                    notes.get(i).setSprite(game.getResourceUtil().getSprite("Play/r2.png"));
                    notes.get(i).sprite.setSize(44f, 44f);
                    Sprite r1 = game.getResourceUtil().getSprite("Play/r1.png");
                    notes.get(i).sprite.attachChild(r1);
                    r1.setSize(44f, 44f);
                    r1.setPosition(-r1.getWidth() / 2f, 0f);

                    break;
                case Note.BIG_RENDA_START:
                    // The big roll keeps r2's own size and sizes r1 to match it.
                    notes.get(i).setSprite(game.getResourceUtil().getSprite("Play/r2.png"));

                    Sprite br1 = game.getResourceUtil().getSprite("Play/r1.png");
                    br1.setSize(notes.get(i).sprite.getWidth(), notes.get(i).sprite.getHeight());
                    br1.setPosition(-br1.getWidth() / 2f, 0f);
                    notes.get(i).sprite.attachChild(br1);
                    break;
                case Note.GEKI_RENDA_START:
                    log("激連打、入荷");
                    int no = ((NoteGekirenda) notes.get(i)).getBalloonNo();
                    // Balloons beyond the length of balloonData reuse entry 0's hit count.
                    if (no < balloonData.length) {
                        ((NoteGekirenda) notes.get(i)).setBalloon(balloonData[no], game.getResourceUtil().getSprite("Play/balloon.png"));
                    } else {
                        //エラー対策
                        ((NoteGekirenda) notes.get(i)).setBalloon(balloonData[0], game.getResourceUtil().getSprite("Play/balloon.png"));
                    }
                    break;
                case Note.RENDA_END:
                    notes.get(i).setSprite(game.getResourceUtil().getSprite("Play/r3.png"));

                    break;
            }

            // The switch gives REST notes no sprite, so they skip the z-order step.
            if (notes.get(i).sprite != null) {

                if (notes.get(i).type == Note.RENDA_END) {
                    // Earlier notes get a higher z and draw over later ones; a roll end sits 2
                    // lower. With 100 notes, note 10 gets 120, or 118 if it is a roll end.
                    notes.get(i).sprite.setZIndex(notes.size() + 30 - i - 2);
                } else {
                    notes.get(i).sprite.setZIndex(notes.size() + 30 - i);
                }
            }
            //通常の音符の数を数える
            if (notes.get(i).type == Note.DONG
                    || notes.get(i).type == Note.KA
                    || notes.get(i).type == Note.BIG_DONG
                    || notes.get(i).type == Note.BIG_KA) {
                NumberOfHumen++;
            }
        }
        // rendaStart is not cleared after an end, so each '8' pairs with the latest roll start
        // before it.
        Note rendaStart = null;
        for (i = 0; i < notes.size(); i++) {
            if (notes.get(i).type == Note.RENDA_START || notes.get(i).type == Note.GEKI_RENDA_START
                    || notes.get(i).type == Note.IMO_RENDA_START || notes.get(i).type == Note.BIG_RENDA_START) {
                //連打の始まりを覚えておく
                rendaStart = notes.get(i);
            }
            if (notes.get(i).type == Note.RENDA_END) {
                //連打の終わりを始まりと結びつける
                Note rendaEnd = notes.get(i);
                if (rendaStart != null) {
                    if (rendaStart.type == Note.GEKI_RENDA_START) {
                        // A balloon's end note is hidden, and the two are linked both ways.
                        rendaEnd.sprite.setVisible(false);
                        rendaEnd.gekirenda = ((NoteGekirenda) rendaStart);
                        ((NoteGekirenda) rendaStart).end = rendaEnd;


                    } else {
                        // The body width uses positions from the first pass, before the time pass
                        // below recomputes x; the end cap is made square at the body's height.
                        rendaStart.sprite.setWidth(rendaEnd.x - rendaStart.x);
                        rendaEnd.sprite.setSize(rendaStart.sprite.getHeight(), rendaStart.sprite.getHeight());

                    }
                }
            }

        }

        //各ノートに対して判定位置までの到達時間指定
        final float perfectJudge = TaikoWorld.MATO_X;
        float speedmake = 0f;
        float[] times = new float[notes.size()];
        for (i = 0; i < notes.size(); i++) {
            if (i == 0) {//0番目だけ
                speedmake = notes.get(i).speed;
                // time is when the note reaches MATO_X. Note.advanceByCurrentTime moves x as
                // startX - speed * t, so t = (x - MATO_X) / speed.
                times[0] = (notes.get(i).x - perfectJudge) / speedmake;
                log("note[0] speed:" + notes.get(i).speed + ", time:" + times[0]);
                notes.get(i).setTime(times[i]);
            } else {//2番目以降
                Note PreDK = notes.get(i - 1);
                Note nowDK = notes.get(i);
                float diffKyo = nowDK.x - PreDK.x;
                // The gap to the previous note is covered at the previous note's speed: a 150 px
                // gap at 300 px/s adds 0.5 s.
                float ctt = diffKyo / PreDK.speed;
                times[i] = times[i - 1] + ctt;

                notes.get(i).setTime(times[i]);
            }
        }

        //到達時間からx座標を計算しなおす
        for (i = 0; i < notes.size(); i++) {
            Note nowNote = notes.get(i);

            float sf = nowNote.speed;
            float goTime = nowNote.time;
            // x is rebuilt so that startX - speed * time equals MATO_X at each note's own speed.
            // After a scroll or BPM change a faster note starts farther out but still arrives on
            // time; with equal speeds x is unchanged.
            float x = perfectJudge + sf * goTime;

            nowNote.setX(x);
            log("Notes(" + i + "): type[" + nowNote.type + "]小節No[" + nowNote.syo + "], 小節内No[" + nowNote.nunberOfSyo + "], BPM[" + nowNote.bpm + "], SCROLL["
                    + nowNote.scroll + "], measume[" + nowNote.childMeasure + "/" + nowNote.parendMeasure + "] ,speed["
                    + sf + "], time[" + goTime + "] x[" + x + "],");
        }
    }

    public ArrayList<Note> getNotesArray() {
        // Returns the list this builder filled, not a copy.
        return notes;
    }
}
