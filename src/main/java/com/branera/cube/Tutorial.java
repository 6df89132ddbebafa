/*
 * Builds the cube-solving tutorial as an in-memory tree and prints test output for its formula and
 * serialization helpers. A Tutorial holds author, description and picture text plus an ordered
 * list of TutorialGroup stages, and each group holds an ordered list of TutorialItem cases.
 * createTutorialZh and createTutorialEn build that tree by hand, seven groups and twenty-one items
 * each, with the same configuration strings, formulas and picture paths but different display
 * text. The static duration field is the only state the builders share. main and createBase64Item
 * are console checks: they print formula translations, a reversed formula, and a JSON and Base64
 * round trip of one item.
 */
package com.branera.cube;

import com.badlogic.gdx.utils.Base64Coder;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain data holder that the builders fill through its setters and getGroups; it has no behaviour
 * of its own beyond field access.
 */
public class Tutorial {

	/**
	 * Starts as an empty ArrayList, so a new Tutorial can take groups through getGroups().add at
	 * once. List order is stage order, because the builders add groups one after another.
	 */
	private List<TutorialGroup> groups = new ArrayList<TutorialGroup>();
	/**
	 * Author, description and picture are free text with no checks; in the builders, picture holds
	 * a file name rather than image data.
	 */
	private String author;
	private String descript;
	private String picture;
	
	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}
	
	public String getDescript() {
		return descript;
	}

	public void setDescript(String descript) {
		this.descript = descript;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	/**
	 * Returns the live list, not a copy. The builders add groups through this reference, so
	 * anything added here is seen by every later reader of the same Tutorial.
	 */
	public List<TutorialGroup> getGroups() {
		return groups;
	}

	/**
	 * Replaces the list reference outright. After setGroups(null), getGroups returns null and any
	 * later getGroups().add call throws NullPointerException.
	 */
	public void setGroups(List<TutorialGroup> groups) {
		this.groups = groups;
	}

	/**
	 * Package-private, static and not final, so one value is shared by every item both builders
	 * create. Each builder reads it when it calls setDuration, so a change affects only tutorials
	 * built after it; items already built keep 0.5.
	 */
	static float duration = 0.5f;
	
	/**
	 * Console test entry point. It prints the English tutorial, then the translated move list for
	 * one formula, then that list inverted by hand, then FormulaFactory's own reverse of the same
	 * formula so the two can be compared, and last the Base64 item test.
	 */
	public static void main(String[] args) {
		
		Tutorial t = Tutorial.createTutorialEn();
		// Pretty-prints the whole tree, groups and items included, through the shared json
		// serializer in CubeGlobalConfigure.
		CubeGlobalConfigure.json.prettyPrint(t);
		// Starts empty and is passed into translate; the loop below reads only what translate puts
		// into it.
		ArrayList<String> fList = new ArrayList<String>();
		// Runs ahead of the translate and reverseFormula calls with 3 as its argument, so both of
		// those calls happen after this setup.
		FormulaFactory.initFormula(3);
		// The formula mixes face turns, primes, a cube rotation (y, y') and parentheses, so the
		// printed list shows how translate breaks such text into separate entries.
		FormulaFactory.translate("(U R U'R'U')y'(R'U R)y", fList);
		System.out.println(fList);
		// print the inverse of the translated moves: reversed order, each turn inverted
		for(int i = fList.size()-1; i >= 0;i--)
		{
			// Each entry is turned into its inverse by a three-way rule. If it has a prime, every
			// ' is removed. Otherwise, if it has no 2, a ' is appended. Anything else, such as a
			// half turn, is printed unchanged. Example: for entries [U, R', U2] the loop prints
			// U2RU'. An entry holding both 2 and ' would take the first branch and lose its prime.
			String s1 = fList.get(i);
			if (s1.contains("'"))
				s1 = s1.replace("'", "");
			else if (!s1.contains("2"))
				s1 = s1 + "'";
			// Entries are printed with no separator, so the result reads as one formula string,
			// like the input.
			System.out.print(s1);
		}
		// Ends the hand-built inverse line so that reverseFormula's output below starts on a new
		// line and the two can be compared line by line.
		System.out.println();
		System.out.println(FormulaFactory.reverseFormula("(U R U'R'U')y'(R'U R)y"));
		// The Base64 string it returns is not used here; the call is made only for what it prints.
		createBase64Item();
			
	}
	
	/**
	 * Builds one sample TutorialItem, prints it as pretty JSON, compact JSON and Base64 of that
	 * JSON, then parses a hand-written item text back into a TutorialItem and prints it. Returns
	 * the Base64 string of the compact JSON.
	 */
	public static String createBase64Item()
	{
		TutorialItem item = new TutorialItem();
		item.setName("Test");
		item.setCenter("123456");
		item.setEdge("1234567890AB");
		item.setCorner("12345678");
		item.setMonitorEdge("5");
		item.setDescript("");
		item.setFormula("RURURU'R'");
		// edgeValidFace is keyed by char literals ('1' to '4'), not by Strings. A later put with
		// the same key overwrites the earlier value.
		item.getEdgeValidFace().put('1', "U");
		item.getEdgeValidFace().put('2', "U");
		item.getEdgeValidFace().put('3', "U");
		item.getEdgeValidFace().put('4', "U");
		// Reads the shared static duration, so the sample item gets the same duration as the
		// tutorial items.
		item.setDuration(duration);
		
		CubeGlobalConfigure.json.prettyPrint(item);
		// The compact toJson output is what gets encoded and returned; the pretty-printed form
		// above is for display only.
		String str = CubeGlobalConfigure.json.toJson(item);
		// Base64Coder.encodeString encodes the JSON text as Base64, which makes it a single string
		// made only of Base64 characters.
		String encodeStr = Base64Coder.encodeString(str);
		System.out.println(str);
		System.out.println(encodeStr);
		// Written in a relaxed form with unquoted keys and values, which the fromJson call below
		// has to accept. It sets no name, descript or duration, so those fields keep whatever a
		// new TutorialItem holds by default. It also differs from the sample item built above, so
		// the printed result is not a round trip of that item.
		String rawText = "{formula:RURURU'R',corner:12345678,edge:1234567890AB,center:123456,monitorEdge:5,edgeValidFace:{1:U,2:U,3:U,4:U}}";
		TutorialItem parsed = CubeGlobalConfigure.json.fromJson(TutorialItem.class, rawText);
		// Depends on TutorialItem.toString for readable output; the text printed is whatever that
		// method produces.
		System.out.println(parsed.toString());
		return encodeStr;
	}
	
	/**
	 * Builds the Chinese-text tutorial: seven groups, twenty-one items in all, in stage order.
	 * Every item's center, corner, edge, monitor, dir-and-path and valid-face values, its formula
	 * and its picture path are the same as in createTutorialEn; only the names and descriptions
	 * differ. A change to a case therefore has to be made in both builders to keep them in step.
	 * Each call returns a new tree with no state shared between calls, apart from the static
	 * duration it reads.
	 */
	public static Tutorial createTutorialZh()
	{
		Tutorial tutorial = new Tutorial();
		tutorial.setAuthor("Alex Morgan");
		tutorial.setDescript("  这是一个简单的CFOP魔方还原教程,只需要记住9个公式就可以顺利的还原魔方.还原魔方并不难,重要是要有信心,跟随教程来实验吧,祝您成功!");
		tutorial.setPicture("alex.png");
		// Local per builder, not a field, so changing it here changes the Chinese tutorial only,
		// and every one of its items gets the same value.
		float letsize = 1.f;
		TutorialGroup tg = new TutorialGroup();
		// The group goes into the list before its fields are set. This works because the list
		// holds a reference, so the setters and item adds that follow are still visible through
		// the tutorial.
		tutorial.getGroups().add(tg);
		// Group names carry their stage number as text. Moving a group block changes its position
		// in the list but not the number shown in its name.
		tg.setName("1: 建立底层白色十字");
		tg.setGoalPicture("tutorial/stage1.png");
		tg.setDesc("建立底层白色十字,这个步骤比较简单,可以自己研究,这里提供了2个简单的公式,其他的场景可以切换到S1 S2");
		TutorialItem item = new TutorialItem();
		// Items follow the same add-then-fill pattern as groups. Their order in getItems is the
		// order of these add calls, which matches the S1, S2 labels in their names.
		tg.getItems().add(item);
		item.setName("S1.白色角块在顶层");
		item.setCenter("23456");
		item.setEdge("5678");
		item.setMonitorEdge("5");
		// Stage-one items set an edge dir-and-path but no corner one. The stage-two items below
		// set the corner form instead, with monitorCorner in place of monitorEdge.
		item.setEdgeDirAndPath("5");
		item.setDescript("");
		item.setPicture("tutorial/1_1.png");
		item.setFormula("FF");
		item.setDuration(duration);
		item.setLetSize(letsize);
		
		TutorialItem item1 = new TutorialItem();
		// The second case repeats the center, edge and monitor-edge values of the first. It
		// differs only in its dir-and-path string, descript, picture and formula.
		tg.getItems().add(item1);
		item1.setName("S2.白色角块在前面");
		item1.setDescript("Case 2");
		item1.setCenter("23456");
		item1.setCorner("");
		item1.setEdge("5678");
		item1.setMonitorEdge("5");
		item1.setEdgeDirAndPath("+55");
		item1.setPicture("tutorial/1_2.png");
		item1.setFormula("U'R'FR");
		item1.setDuration(duration);
		item1.setLetSize(letsize);
		
		TutorialGroup tg1 = new TutorialGroup();
		// From this group on, center is the six-character "123456" rather than the five-character
		// "23456" used in group one.
		tutorial.getGroups().add(tg1);
		tg1.setName("2: 解决底面白色角块");
		tg1.setGoalPicture("tutorial/stage2.png");
		tg1.setDesc("在完成底层十字后,接下来需要还原底层角块,使用下面3种公式可以解决所有情况");
		TutorialItem item2 = new TutorialItem();
		tg1.getItems().add(item2);
		item2.setName("S1.白色角块在前面");
		// All three corner cases in this group share center, corner, edge and monitorCorner. Only
		// the dir-and-path string, picture and formula pick out the case.
		item2.setCenter("123456");
		item2.setCorner("5678");
		item2.setEdge("5678");
		item2.setMonitorCorner("8");
		item2.setCornerDirAndPath("-884");
		item2.setPicture("tutorial/2_1.png");
		item2.setFormula("URU'R'");
		item2.setDuration(duration);
		item2.setLetSize(letsize);
		
		TutorialItem item3 = new TutorialItem();
		tg1.getItems().add(item3);
		item3.setName("S2.白色角块在右面");
		item3.setCenter("123456");
		item3.setCorner("5678");
		item3.setEdge("5678");
		item3.setMonitorCorner("8");
		item3.setCornerDirAndPath("+884");
		item3.setPicture("tutorial/2_2.png");
		item3.setFormula("RUR'");
		item3.setDuration(duration);
		item3.setLetSize(letsize);
		
		TutorialItem item4 = new TutorialItem();
		tg1.getItems().add(item4);
		item4.setName("S3.白色角块在顶层");
		item4.setCenter("123456");
		item4.setCorner("5678");
		item4.setEdge("5678");
		item4.setMonitorCorner("8");
		item4.setCornerDirAndPath("84");
		item4.setPicture("tutorial/2_3.png");
		item4.setFormula("RU2R'U'RUR'");
		item4.setDuration(duration);
		item4.setLetSize(letsize);
		
		TutorialGroup tg2 = new TutorialGroup();
		// The middle-layer group widens the edge string to eight characters while corner stays at
		// four.
		tutorial.getGroups().add(tg2);
		tg2.setName("3: 解决中间层");
		tg2.setGoalPicture("tutorial/stage3.png");
		tg2.setDesc("  完成这一层只需要使用2个公式,按照图示调整棱块到顶层,再使用公式把顶层的棱块移到中间层.");
		TutorialItem item5 = new TutorialItem();
		tg2.getItems().add(item5);
		item5.setName("S1.顶层棱块移动到前右");
		item5.setCenter("123456");
		item5.setCorner("5678");
		item5.setEdge("567890AB");
		item5.setMonitorEdge("9");
		// item5 and item7 share the monitor edge and the formula; they are told apart only by the
		// dir-and-path string and the picture.
		item5.setEdgeDirAndPath("94");
		item5.setPicture("tutorial/3_1.png");
		item5.setFormula("R'U'R'U'R'URUR");
		item5.setDuration(duration);
		item5.setLetSize(letsize);
		
		TutorialItem item6 = new TutorialItem();
		tg2.getItems().add(item6);
		item6.setName("S2.顶层棱块移动到后右");
		item6.setCenter("123456");
		item6.setCorner("5678");
		item6.setEdge("567890AB");
		item6.setMonitorEdge("B");
		item6.setEdgeDirAndPath("B4");
		item6.setPicture("tutorial/3_2.png");
		item6.setFormula("RURURU'R'U'R'");
		item6.setDuration(duration);
		item6.setLetSize(letsize);
		
		TutorialItem item7 = new TutorialItem();
		tg2.getItems().add(item7);
		item7.setName("S3.棱块方向不对 调到顶层");
		item7.setCenter("123456");
		item7.setCorner("5678");
		item7.setEdge("567890AB");
		item7.setMonitorEdge("9");
		item7.setEdgeDirAndPath("+9");
		item7.setPicture("tutorial/3_3.png");
		item7.setFormula("R'U'R'U'R'URUR");
		item7.setDuration(duration);
		item7.setLetSize(letsize);
		// Built straight after item7 with no blank line, but it is a new group object, so the
		// items that follow go to tg3, not tg2.
		TutorialGroup tg3 = new TutorialGroup();
		tutorial.getGroups().add(tg3);
		tg3.setName("4: 解决顶层黄色十字");
		tg3.setGoalPicture("tutorial/stage4.png");
		tg3.setDesc("  所谓顶层十字,就是把所有的黄色棱块,都翻到顶层,不用考虑顶层角块,这一步只需要一个公式\"FRUR'U'F'\",具体解法请参考图示");
		
		TutorialItem item8 = new TutorialItem();
		tg3.getItems().add(item8);
		item8.setName("S1");
		item8.setCenter("123456");
		item8.setCorner("5678");
		// Top-cross items use the full twelve-character edge string and add monitorCenter next to
		// monitorEdge; no other group in this builder sets monitorCenter.
		item8.setEdge("1234567890AB");
		item8.setEdgeDirAndPath("+3");
		item8.setMonitorEdge("1234");
		item8.setMonitorCenter("1");
		// Fills four of the item's edge valid-face entries, all with "U". Later groups repeat the
		// same four puts, so each item gets its own entries and no map is shared.
		item8.getEdgeValidFace().put('1', "U");
		item8.getEdgeValidFace().put('2', "U");
		item8.getEdgeValidFace().put('3', "U");
		item8.getEdgeValidFace().put('4', "U");
		item8.setPicture("tutorial/4_1.png");
		item8.setFormula("FRUR'U'F'");
		item8.setDuration(duration);
		item8.setLetSize(letsize);
		
		TutorialItem item9 = new TutorialItem();
		tg3.getItems().add(item9);
		item9.setName("S2.转成 S1");
		item9.setCenter("123456");
		item9.setCorner("5678");
		item9.setEdge("1234567890AB");
		// item9 is the only top-cross item that sets both a corner and an edge dir-and-path
		// string.
		item9.setCornerDirAndPath("+2+2+3+4");
		item9.setEdgeDirAndPath("+4");
		item9.setMonitorEdge("1234");
		item9.setMonitorCenter("1");
		item9.getEdgeValidFace().put('1', "U");
		item9.getEdgeValidFace().put('2', "U");
		item9.getEdgeValidFace().put('3', "U");
		item9.getEdgeValidFace().put('4', "U");		
		item9.setPicture("tutorial/4_2.png");
		item9.setFormula("FRUR'U'F'");
		item9.setDuration(duration);
		item9.setLetSize(letsize);
		
		TutorialItem item10 = new TutorialItem();
		tg3.getItems().add(item10);
		item10.setName("S3.转成 S2");
		item10.setCenter("123456");
		item10.setCorner("5678");
		item10.setEdge("1234567890AB");
		item10.setEdgeDirAndPath("+2+3+4");
		item10.setMonitorEdge("1234");
		item10.setMonitorCenter("1");
		item10.getEdgeValidFace().put('1', "U");
		item10.getEdgeValidFace().put('2', "U");
		item10.getEdgeValidFace().put('3', "U");
		item10.getEdgeValidFace().put('4', "U");
		item10.setPicture("tutorial/4_3.png");
		item10.setFormula("FRUR'U'F'");
		item10.setDuration(duration);
		item10.setLetSize(letsize);
		
		TutorialGroup tg4 = new TutorialGroup();
		// From this group on, corner is the full eight-character string.
		tutorial.getGroups().add(tg4);
		tg4.setName("5: 解决顶层所有黄色");
		tg4.setGoalPicture("tutorial/stage5.png");
		tg4.setDesc("  这一步也只需要一个公式,具体的情况请参考图示. \"RUR'URU2R'\"");
		
		TutorialItem item11 = new TutorialItem();
		tg4.getItems().add(item11);
		item11.setName("S1");
		item11.setCenter("123456");
		item11.setCorner("12345678");
		item11.setEdge("1234567890AB");
		item11.setCornerDirAndPath("-2-3-4");
		item11.getEdgeValidFace().put('1', "U");
		item11.getEdgeValidFace().put('2', "U");
		item11.getEdgeValidFace().put('3', "U");
		item11.getEdgeValidFace().put('4', "U");
		// Stage-five items also fill cornerValidFace with "U" for keys '1' to '4'; groups six and
		// seven fill only edgeValidFace or neither.
		item11.getCornerValidFace().put('1', "U");
		item11.getCornerValidFace().put('2', "U");
		item11.getCornerValidFace().put('3', "U");
		item11.getCornerValidFace().put('4', "U");
		item11.setPicture("tutorial/5_1.png");
		// All six stage-five cases share one formula and one set of piece strings. The
		// dir-and-path string and the picture path are all that separate them.
		item11.setFormula("RUR'URU2R'");
		item11.setDuration(duration);
		item11.setLetSize(letsize);
		
		TutorialItem item12 = new TutorialItem();
		tg4.getItems().add(item12);
		item12.setName("S2.转成S1");
		item12.setCenter("123456");
		item12.setCorner("12345678");
		item12.setEdge("1234567890AB");
		item12.setCornerDirAndPath("+2-3-3+4");
		item12.getEdgeValidFace().put('1', "U");
		item12.getEdgeValidFace().put('2', "U");
		item12.getEdgeValidFace().put('3', "U");
		item12.getEdgeValidFace().put('4', "U");
		item12.getCornerValidFace().put('1', "U");
		item12.getCornerValidFace().put('2', "U");
		item12.getCornerValidFace().put('3', "U");
		item12.getCornerValidFace().put('4', "U");
		item12.setPicture("tutorial/5_2.png");
		item12.setFormula("RUR'URU2R'");
		item12.setDuration(duration);
		item12.setLetSize(letsize);
		
		TutorialItem item13 = new TutorialItem();
		tg4.getItems().add(item13);
		item13.setName("S3.转成S1");
		item13.setCenter("123456");
		item13.setCorner("12345678");
		item13.setEdge("1234567890AB");
		item13.setCornerDirAndPath("-2+3+4");
		item13.getEdgeValidFace().put('1', "U");
		item13.getEdgeValidFace().put('2', "U");
		item13.getEdgeValidFace().put('3', "U");
		item13.getEdgeValidFace().put('4', "U");
		item13.getCornerValidFace().put('1', "U");
		item13.getCornerValidFace().put('2', "U");
		item13.getCornerValidFace().put('3', "U");
		item13.getCornerValidFace().put('4', "U");
		item13.setPicture("tutorial/5_3.png");
		item13.setFormula("RUR'URU2R'");
		item13.setDuration(duration);
		item13.setLetSize(letsize);
		
		TutorialItem item14 = new TutorialItem();
		tg4.getItems().add(item14);
		item14.setName("S4.转成S3");
		item14.setCenter("123456");
		item14.setCorner("12345678");
		item14.setEdge("1234567890AB");
		item14.setCornerDirAndPath("+2");
		item14.getEdgeValidFace().put('1', "U");
		item14.getEdgeValidFace().put('2', "U");
		item14.getEdgeValidFace().put('3', "U");
		item14.getEdgeValidFace().put('4', "U");
		item14.getCornerValidFace().put('1', "U");
		item14.getCornerValidFace().put('2', "U");
		item14.getCornerValidFace().put('3', "U");
		item14.getCornerValidFace().put('4', "U");
		item14.setPicture("tutorial/5_4.png");
		item14.setFormula("RUR'URU2R'");
		item14.setDuration(duration);
		item14.setLetSize(letsize);
		
		TutorialItem item15 = new TutorialItem();
		tg4.getItems().add(item15);
		item15.setName("S5.转成S2");
		item15.setCenter("123456");
		item15.setCorner("12345678");
		item15.setEdge("1234567890AB");
		item15.setCornerDirAndPath("-2");
		item15.getEdgeValidFace().put('1', "U");
		item15.getEdgeValidFace().put('2', "U");
		item15.getEdgeValidFace().put('3', "U");
		item15.getEdgeValidFace().put('4', "U");
		item15.getCornerValidFace().put('1', "U");
		item15.getCornerValidFace().put('2', "U");
		item15.getCornerValidFace().put('3', "U");
		item15.getCornerValidFace().put('4', "U");
		item15.setPicture("tutorial/5_5.png");
		item15.setFormula("RUR'URU2R'");
		item15.setDuration(duration);
		item15.setLetSize(letsize);
		
		TutorialItem item16 = new TutorialItem();
		tg4.getItems().add(item16);
		item16.setName("S6.转成S3");
		item16.setCenter("123456");
		item16.setCorner("12345678");
		item16.setEdge("1234567890AB");
		item16.setCornerDirAndPath("+3");
		item16.getEdgeValidFace().put('1', "U");
		item16.getEdgeValidFace().put('2', "U");
		item16.getEdgeValidFace().put('3', "U");
		item16.getEdgeValidFace().put('4', "U");
		item16.getCornerValidFace().put('1', "U");
		item16.getCornerValidFace().put('2', "U");
		item16.getCornerValidFace().put('3', "U");
		item16.getCornerValidFace().put('4', "U");
		item16.setPicture("tutorial/5_6.png");
		item16.setFormula("RUR'URU2R'");
		item16.setDuration(duration);
		item16.setLetSize(letsize);
		
		TutorialGroup tg5 = new TutorialGroup();
		// Stage six has two items that share their formula and piece strings and differ only in
		// dir-and-path, name and picture.
		tutorial.getGroups().add(tg5);
		tg5.setName("6: 解决顶层角块");
		tg5.setGoalPicture("tutorial/stage6.png");
		tg5.setDesc("  这一步只有一个公式,先找到有两个角块相同的颜色的面,把他放在前面,用公式一次即可完成,如果找不到这样的面,做一次公式就可以得到这样的面 \"RB'RF2R'BRF2R2\"");

		TutorialItem item17 = new TutorialItem();
		tg5.getItems().add(item17);
		item17.setName("S1.两个角块相同颜色的面为前面");
		item17.setCenter("123456");
		item17.setCorner("12345678");
		item17.setEdge("1234567890AB");
		item17.setCornerDirAndPath("34");
		item17.getEdgeValidFace().put('1', "U");
		item17.getEdgeValidFace().put('2', "U");
		item17.getEdgeValidFace().put('3', "U");
		item17.getEdgeValidFace().put('4', "U");
		item17.setPicture("tutorial/6_1.png");
		item17.setFormula("RB'RF2R'BRF2R2");
		item17.setDuration(duration);
		item17.setLetSize(letsize);

		TutorialItem item18 = new TutorialItem();
		tg5.getItems().add(item18);
		item18.setName("S2.没有两个角块相同颜色的面");
		item18.setCenter("123456");
		item18.setCorner("12345678");
		item18.setEdge("1234567890AB");
		item18.setCornerDirAndPath("4323");
		item18.getEdgeValidFace().put('1', "U");
		item18.getEdgeValidFace().put('2', "U");
		item18.getEdgeValidFace().put('3', "U");
		item18.getEdgeValidFace().put('4', "U");
		item18.setPicture("tutorial/6_2.png");
		item18.setFormula("RB'RF2R'BRF2R2");
		item18.setDuration(duration);
		item18.setLetSize(letsize);
		
		TutorialGroup tg6 = new TutorialGroup();
		// Stage seven sets neither valid-face map and no monitor values; only the piece strings,
		// dir-and-path, picture and formula are set.
		tutorial.getGroups().add(tg6);
		tg6.setName("7: 顶层棱块归位");
		tg6.setGoalPicture("tutorial/stage7.png");
		tg6.setDesc("  这是最后一步了,只有一个公式,把不需要交换的棱放在后面,使用公式可以把前右左三个面的顶层棱块做逆时针调换,如果找不到这样的面,使用公式一次就可以得到这样的面,使用1到2次公式魔方就还原了!!");

		TutorialItem item19 = new TutorialItem();
		tg6.getItems().add(item19);
		item19.setName("S1.不需要交换的棱放在后面");
		item19.setCenter("123456");
		item19.setCorner("12345678");
		item19.setEdge("1234567890AB");
		item19.setEdgeDirAndPath("24");
		item19.setPicture("tutorial/7_1.png");
		// The same formula is shared by both stage-seven items, with the final R turn written
		// twice as R'R'.
		item19.setFormula("RU'RURURU'R'U'R'R'");
		item19.setDuration(duration);
		item19.setLetSize(letsize);

		TutorialItem item20 = new TutorialItem();
		tg6.getItems().add(item20);
		item20.setName("S2.转成S1");
		item20.setCenter("123456");
		item20.setCorner("12345678");
		item20.setEdge("1234567890AB");
		item20.setEdgeDirAndPath("2343");
		item20.setPicture("tutorial/7_2.png");
		item20.setFormula("RU'RURURU'R'U'R'R'");
		item20.setDuration(duration);
		item20.setLetSize(letsize);
		
		// Returns the fully built tree. The caller gets new objects and can change them without
		// affecting later calls.
		return tutorial;
	}
	
	/**
	 * Builds the English-text tutorial. Its structure, configuration strings, formulas and picture
	 * paths match createTutorialZh entry for entry; only the tutorial, group and item text
	 * differs. main calls this builder, not the Chinese one.
	 */
	public static Tutorial createTutorialEn()
	{
		Tutorial tutorial = new Tutorial();
		tutorial.setAuthor("Alex Morgan");
		tutorial.setDescript("  This is a simple CFOP Rubik 's cube restore tutorial, just need to remember 9 formulas can restore the Rubik' s cube smoothly.Restore the cube is not difficult, it is important to have confidence, follow the tutorial to experiment, wish you success!");
		tutorial.setPicture("alex.png");
		// Same per-builder size value as in the Chinese builder; the two are set separately.
		float letsize = 1.f;
		TutorialGroup tg = new TutorialGroup();
		tutorial.getGroups().add(tg);
		tg.setName("1: Solve the white cross");
		tg.setGoalPicture("tutorial/stage1.png");
		// The description text contains a full-width slash character between S1 and S2, so it is
		// not plain ASCII text.
		tg.setDesc("Holding the cube with white center on the down face,you should create white cross as this picture,this step is easy,we give some simple tips.Other scenes can be adjusted to S1／S2.");
		TutorialItem item = new TutorialItem();
		tg.getItems().add(item);
		item.setName("S1.White piece on up");
		item.setCenter("23456");
		item.setEdge("5678");
		item.setMonitorEdge("5");
		item.setEdgeDirAndPath("5");
		item.setDescript("");
		item.setPicture("tutorial/1_1.png");
		// The formula is stored as a plain string with no check here; parsing happens wherever the
		// formula is used.
		item.setFormula("FF");
		item.setDuration(duration);
		item.setLetSize(letsize);
		
		TutorialItem item1 = new TutorialItem();
		tg.getItems().add(item1);
		item1.setName("S2.White piece on front");
		item1.setDescript("Case 2");
		item1.setCenter("23456");
		item1.setCorner("");
		item1.setEdge("5678");
		item1.setMonitorEdge("5");
		// Uses the same dir-and-path string as the Chinese item1, keeping the two builders' cases
		// the same.
		item1.setEdgeDirAndPath("+55");
		item1.setPicture("tutorial/1_2.png");
		item1.setFormula("U'R'FR");
		item1.setDuration(duration);
		item1.setLetSize(letsize);
		
		TutorialGroup tg1 = new TutorialGroup();
		tutorial.getGroups().add(tg1);
		tg1.setName("2: Solve the white corners");
		tg1.setGoalPicture("tutorial/stage2.png");
		tg1.setDesc("  With the white center on the down face,you should solve the white corner pieces.do the 3 formulas,you will resolve all white corners in the correct position.");
		TutorialItem item2 = new TutorialItem();
		tg1.getItems().add(item2);
		item2.setName("S1.White piece on front");
		item2.setCenter("123456");
		item2.setCorner("5678");
		item2.setEdge("5678");
		item2.setMonitorCorner("8");
		// A leading sign appears in some dir-and-path strings and not in others, as in the three
		// corner cases here. The strings are stored exactly as written, with no parsing in this
		// class.
		item2.setCornerDirAndPath("-884");
		item2.setPicture("tutorial/2_1.png");
		item2.setFormula("URU'R'");
		item2.setDuration(duration);
		item2.setLetSize(letsize);
		
		TutorialItem item3 = new TutorialItem();
		tg1.getItems().add(item3);
		item3.setName("S2.White piece on right");
		item3.setCenter("123456");
		item3.setCorner("5678");
		item3.setEdge("5678");
		item3.setMonitorCorner("8");
		item3.setCornerDirAndPath("+884");
		item3.setPicture("tutorial/2_2.png");
		item3.setFormula("RUR'");
		item3.setDuration(duration);
		item3.setLetSize(letsize);
		
		TutorialItem item4 = new TutorialItem();
		tg1.getItems().add(item4);
		item4.setName("S3.White piece on up");
		item4.setCenter("123456");
		item4.setCorner("5678");
		item4.setEdge("5678");
		item4.setMonitorCorner("8");
		item4.setCornerDirAndPath("84");
		item4.setPicture("tutorial/2_3.png");
		item4.setFormula("RU2R'U'RUR'");
		item4.setDuration(duration);
		item4.setLetSize(letsize);
		
		TutorialGroup tg2 = new TutorialGroup();
		tutorial.getGroups().add(tg2);
		tg2.setName("3: Solve the middle layers");
		tg2.setGoalPicture("tutorial/stage3.png");
		tg2.setDesc("  With the 2 formulas,you can solve the middle layer,which means position the edge pieces in the correct position.");
		TutorialItem item5 = new TutorialItem();
		tg2.getItems().add(item5);
		item5.setName("S1.Top edge move to front right");
		item5.setCenter("123456");
		item5.setCorner("5678");
		// Edge string widened to eight characters for the middle layer, as in the Chinese builder.
		item5.setEdge("567890AB");
		item5.setMonitorEdge("9");
		item5.setEdgeDirAndPath("94");
		item5.setPicture("tutorial/3_1.png");
		item5.setFormula("R'U'R'U'R'URUR");
		item5.setDuration(duration);
		item5.setLetSize(letsize);
		
		TutorialItem item6 = new TutorialItem();
		tg2.getItems().add(item6);
		item6.setName("S2.Top edge move to back right");
		item6.setCenter("123456");
		item6.setCorner("5678");
		item6.setEdge("567890AB");
		item6.setMonitorEdge("B");
		item6.setEdgeDirAndPath("B4");
		item6.setPicture("tutorial/3_2.png");
		item6.setFormula("RURURU'R'U'R'");
		item6.setDuration(duration);
		item6.setLetSize(letsize);
		
		TutorialItem item7 = new TutorialItem();
		tg2.getItems().add(item7);
		item7.setName("S3.Move middle edge to top");
		item7.setCenter("123456");
		item7.setCorner("5678");
		item7.setEdge("567890AB");
		item7.setMonitorEdge("9");
		item7.setEdgeDirAndPath("+9");
		item7.setPicture("tutorial/3_3.png");
		item7.setFormula("R'U'R'U'R'URUR");
		item7.setDuration(duration);
		item7.setLetSize(letsize);
		TutorialGroup tg3 = new TutorialGroup();
		tutorial.getGroups().add(tg3);
		tg3.setName("4: Solve the top yellow cross");
		tg3.setGoalPicture("tutorial/stage4.png");
		// The formula is also written inside the description text, so changing the item formulas
		// below will not update this text.
		tg3.setDesc("  Just one formula, you can turn the yellow edge pieces to the up face.   \"FRUR'U'F'\"");
		
		TutorialItem item8 = new TutorialItem();
		tg3.getItems().add(item8);
		item8.setName("S1");
		item8.setCenter("123456");
		item8.setCorner("5678");
		item8.setEdge("1234567890AB");
		// Same top-cross configuration as the Chinese item8, including monitorCenter and the four
		// edge valid-face puts.
		item8.setEdgeDirAndPath("+3");
		item8.setMonitorEdge("1234");
		item8.setMonitorCenter("1");
		item8.getEdgeValidFace().put('1', "U");
		item8.getEdgeValidFace().put('2', "U");
		item8.getEdgeValidFace().put('3', "U");
		item8.getEdgeValidFace().put('4', "U");
		item8.setPicture("tutorial/4_1.png");
		item8.setFormula("FRUR'U'F'");
		item8.setDuration(duration);
		item8.setLetSize(letsize);
		
		TutorialItem item9 = new TutorialItem();
		tg3.getItems().add(item9);
		// The escaped quotes are part of the stored name, so the text shown to the user includes
		// the quote marks. The Chinese names have no such quotes.
		item9.setName("\"S2,convert to S1\"");
		item9.setCenter("123456");
		item9.setCorner("5678");
		item9.setEdge("1234567890AB");
		item9.setCornerDirAndPath("+2+2+3+4");
		item9.setEdgeDirAndPath("+4");
		item9.setMonitorEdge("1234");
		item9.setMonitorCenter("1");
		item9.getEdgeValidFace().put('1', "U");
		item9.getEdgeValidFace().put('2', "U");
		item9.getEdgeValidFace().put('3', "U");
		item9.getEdgeValidFace().put('4', "U");		
		item9.setPicture("tutorial/4_2.png");
		item9.setFormula("FRUR'U'F'");
		item9.setDuration(duration);
		item9.setLetSize(letsize);
		
		TutorialItem item10 = new TutorialItem();
		tg3.getItems().add(item10);
		item10.setName("\"S3,convert to S2\"");
		item10.setCenter("123456");
		item10.setCorner("5678");
		item10.setEdge("1234567890AB");
		item10.setEdgeDirAndPath("+2+3+4");
		item10.setMonitorEdge("1234");
		item10.setMonitorCenter("1");
		item10.getEdgeValidFace().put('1', "U");
		item10.getEdgeValidFace().put('2', "U");
		item10.getEdgeValidFace().put('3', "U");
		item10.getEdgeValidFace().put('4', "U");
		item10.setPicture("tutorial/4_3.png");
		item10.setFormula("FRUR'U'F'");
		item10.setDuration(duration);
		item10.setLetSize(letsize);
		
		TutorialGroup tg4 = new TutorialGroup();
		tutorial.getGroups().add(tg4);
		// The group name ends with a trailing space, which is kept as part of the name.
		tg4.setName("5: Solve the all yellow top ");
		tg4.setGoalPicture("tutorial/stage5.png");
		tg4.setDesc("  Solve the up layer and get all the yellow,only need one formula to to the goal.  \"RUR'URU2R'\"");
		
		TutorialItem item11 = new TutorialItem();
		tg4.getItems().add(item11);
		item11.setName("S1");
		item11.setCenter("123456");
		item11.setCorner("12345678");
		item11.setEdge("1234567890AB");
		// Stage-five cases here repeat the Chinese dir-and-path strings exactly, in the same
		// order.
		item11.setCornerDirAndPath("-2-3-4");
		item11.getEdgeValidFace().put('1', "U");
		item11.getEdgeValidFace().put('2', "U");
		item11.getEdgeValidFace().put('3', "U");
		item11.getEdgeValidFace().put('4', "U");
		// cornerValidFace entries are filled exactly as in the Chinese stage five, four "U" values
		// keyed '1' to '4'.
		item11.getCornerValidFace().put('1', "U");
		item11.getCornerValidFace().put('2', "U");
		item11.getCornerValidFace().put('3', "U");
		item11.getCornerValidFace().put('4', "U");
		item11.setPicture("tutorial/5_1.png");
		item11.setFormula("RUR'URU2R'");
		item11.setDuration(duration);
		item11.setLetSize(letsize);
		
		TutorialItem item12 = new TutorialItem();
		tg4.getItems().add(item12);
		item12.setName("\"S2,convert to S1\"");
		item12.setCenter("123456");
		item12.setCorner("12345678");
		item12.setEdge("1234567890AB");
		item12.setCornerDirAndPath("+2-3-3+4");
		item12.getEdgeValidFace().put('1', "U");
		item12.getEdgeValidFace().put('2', "U");
		item12.getEdgeValidFace().put('3', "U");
		item12.getEdgeValidFace().put('4', "U");
		item12.getCornerValidFace().put('1', "U");
		item12.getCornerValidFace().put('2', "U");
		item12.getCornerValidFace().put('3', "U");
		item12.getCornerValidFace().put('4', "U");
		item12.setPicture("tutorial/5_2.png");
		item12.setFormula("RUR'URU2R'");
		item12.setDuration(duration);
		item12.setLetSize(letsize);
		
		TutorialItem item13 = new TutorialItem();
		tg4.getItems().add(item13);
		item13.setName("\"S3,convert to S1\"");
		item13.setCenter("123456");
		item13.setCorner("12345678");
		item13.setEdge("1234567890AB");
		item13.setCornerDirAndPath("-2+3+4");
		item13.getEdgeValidFace().put('1', "U");
		item13.getEdgeValidFace().put('2', "U");
		item13.getEdgeValidFace().put('3', "U");
		item13.getEdgeValidFace().put('4', "U");
		item13.getCornerValidFace().put('1', "U");
		item13.getCornerValidFace().put('2', "U");
		item13.getCornerValidFace().put('3', "U");
		item13.getCornerValidFace().put('4', "U");
		item13.setPicture("tutorial/5_3.png");
		item13.setFormula("RUR'URU2R'");
		item13.setDuration(duration);
		item13.setLetSize(letsize);
		
		TutorialItem item14 = new TutorialItem();
		tg4.getItems().add(item14);
		item14.setName("\"S4,convert to S3\"");
		item14.setCenter("123456");
		item14.setCorner("12345678");
		item14.setEdge("1234567890AB");
		item14.setCornerDirAndPath("+2");
		item14.getEdgeValidFace().put('1', "U");
		item14.getEdgeValidFace().put('2', "U");
		item14.getEdgeValidFace().put('3', "U");
		item14.getEdgeValidFace().put('4', "U");
		item14.getCornerValidFace().put('1', "U");
		item14.getCornerValidFace().put('2', "U");
		item14.getCornerValidFace().put('3', "U");
		item14.getCornerValidFace().put('4', "U");
		item14.setPicture("tutorial/5_4.png");
		item14.setFormula("RUR'URU2R'");
		item14.setDuration(duration);
		item14.setLetSize(letsize);
		
		TutorialItem item15 = new TutorialItem();
		tg4.getItems().add(item15);
		item15.setName("\"S5,convert to S2\"");
		item15.setCenter("123456");
		item15.setCorner("12345678");
		item15.setEdge("1234567890AB");
		item15.setCornerDirAndPath("-2");
		item15.getEdgeValidFace().put('1', "U");
		item15.getEdgeValidFace().put('2', "U");
		item15.getEdgeValidFace().put('3', "U");
		item15.getEdgeValidFace().put('4', "U");
		item15.getCornerValidFace().put('1', "U");
		item15.getCornerValidFace().put('2', "U");
		item15.getCornerValidFace().put('3', "U");
		item15.getCornerValidFace().put('4', "U");
		item15.setPicture("tutorial/5_5.png");
		item15.setFormula("RUR'URU2R'");
		item15.setDuration(duration);
		item15.setLetSize(letsize);
		
		TutorialItem item16 = new TutorialItem();
		tg4.getItems().add(item16);
		item16.setName("\"S6,convert to S3\"");
		item16.setCenter("123456");
		item16.setCorner("12345678");
		item16.setEdge("1234567890AB");
		item16.setCornerDirAndPath("+3");
		item16.getEdgeValidFace().put('1', "U");
		item16.getEdgeValidFace().put('2', "U");
		item16.getEdgeValidFace().put('3', "U");
		item16.getEdgeValidFace().put('4', "U");
		item16.getCornerValidFace().put('1', "U");
		item16.getCornerValidFace().put('2', "U");
		item16.getCornerValidFace().put('3', "U");
		item16.getCornerValidFace().put('4', "U");
		item16.setPicture("tutorial/5_6.png");
		item16.setFormula("RUR'URU2R'");
		item16.setDuration(duration);
		item16.setLetSize(letsize);
		
		TutorialGroup tg5 = new TutorialGroup();
		tutorial.getGroups().add(tg5);
		// This name also ends with a trailing space, kept as written.
		tg5.setName("6: Position top yellow corner ");
		tg5.setGoalPicture("tutorial/stage6.png");
		// The description holds the stage formula in quotes, copied by hand from the item
		// formulas; editing one does not change the other.
		tg5.setDesc("  Find a face which have two same color corners,set the face as front face,do the formula can complete all the yellow corners,if you don't find the face,do the formula one time.      \"RB'RF2R'BRF2R2\"");

		TutorialItem item17 = new TutorialItem();
		tg5.getItems().add(item17);
		item17.setName("\"S1\"");
		item17.setCenter("123456");
		item17.setCorner("12345678");
		item17.setEdge("1234567890AB");
		// The two corner cases in this group share everything except name, dir-and-path and
		// picture.
		item17.setCornerDirAndPath("34");
		item17.getEdgeValidFace().put('1', "U");
		item17.getEdgeValidFace().put('2', "U");
		item17.getEdgeValidFace().put('3', "U");
		item17.getEdgeValidFace().put('4', "U");
		item17.setPicture("tutorial/6_1.png");
		item17.setFormula("RB'RF2R'BRF2R2");
		item17.setDuration(duration);
		item17.setLetSize(letsize);

		TutorialItem item18 = new TutorialItem();
		tg5.getItems().add(item18);
		item18.setName("\"S2,convert to S1\"");
		item18.setCenter("123456");
		item18.setCorner("12345678");
		item18.setEdge("1234567890AB");
		item18.setCornerDirAndPath("4323");
		item18.getEdgeValidFace().put('1', "U");
		item18.getEdgeValidFace().put('2', "U");
		item18.getEdgeValidFace().put('3', "U");
		item18.getEdgeValidFace().put('4', "U");
		item18.setPicture("tutorial/6_2.png");
		item18.setFormula("RB'RF2R'BRF2R2");
		item18.setDuration(duration);
		item18.setLetSize(letsize);
		
		TutorialGroup tg6 = new TutorialGroup();
		tutorial.getGroups().add(tg6);
		tg6.setName("7: Position top yellow edge");
		tg6.setGoalPicture("tutorial/stage7.png");
		// The description text says "up to 3 times", while the Chinese description for this stage
		// says one to two times. The two builders' texts are not exact translations of each other.
		tg6.setDesc("  Put the pieces that do not need to be swapped on back face, with this formula can counterclockwise rotate of the edge block, up to 3 times the formula can be restored Rubik's cube");

		TutorialItem item19 = new TutorialItem();
		tg6.getItems().add(item19);
		item19.setName("\"S1\"");
		item19.setCenter("123456");
		item19.setCorner("12345678");
		item19.setEdge("1234567890AB");
		item19.setEdgeDirAndPath("24");
		item19.setPicture("tutorial/7_1.png");
		item19.setFormula("RU'RURURU'R'U'R'R'");
		item19.setDuration(duration);
		item19.setLetSize(letsize);

		TutorialItem item20 = new TutorialItem();
		tg6.getItems().add(item20);
		// The name is "S2" in quotes, with no conversion wording, unlike the Chinese item20 name.
		item20.setName("\"S2\"");
		item20.setCenter("123456");
		item20.setCorner("12345678");
		item20.setEdge("1234567890AB");
		item20.setEdgeDirAndPath("2343");
		item20.setPicture("tutorial/7_2.png");
		item20.setFormula("RU'RURURU'R'U'R'R'");
		item20.setDuration(duration);
		item20.setLetSize(letsize);
		
		// Returns a new English tree on each call; main pretty-prints it and does not keep it.
		return tutorial;
	}
	
}
