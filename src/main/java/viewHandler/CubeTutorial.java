/*
 * Drives a tutorial layer over the cube view: it pages through tutorial groups, then a chosen
 * group's items, and for a chosen item lays out its formula as step tiles that the paused cube
 * plays through. Each view is rebuilt by deleting bodies by name prefix (group_, item_, page_,
 * formula_) and passing a text description of the new bodies to createBodys. Touch handlers
 * recover indices by stripping those same prefixes from the touched name. init must run first, to
 * find cubeView and build the first page. Selecting an item runs showTutorial, which queues the
 * steps with this layer as callback; notifyIndex and AnimateEnd then move _indicator, and the
 * B_PLAY texture (play, pause, noplay) serves as the playback state.
 */
package viewHandler;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;
import com.branera.cube.CubeGlobalConfigure;
import com.branera.cube.Entry;
import com.branera.cube.FormulaFactory;
import com.branera.cube.Global;
import com.branera.cube.IFormulaCallback;
import com.branera.cube.MyCube;
import com.branera.cube.Tutorial;
import com.branera.cube.TutorialGroup;
import com.branera.cube.TutorialItem;
import com.branera.model.MyAccessor;
import com.branera.model.MyBody;
import com.branera.model.MyBodyUserData;
import com.branera.model.MyCircleShape;
import com.branera.model.MyColor;
import com.branera.model.MyRectangleShape;
import com.branera.user.MyLogger;

import java.util.ArrayList;
import java.util.List;

public class CubeTutorial extends MyLayer implements IFormulaCallback{

	private static MyLogger log = MyLogger.getLogger(CubeTutorial.class);
	/**
	 * Cube view taken from plane 0 during init; its cubes array and getCube() are what every
	 * preset, play and pause call acts on.
	 */
	private CubeMain cubeView = null;
	/**
	 * Handler found on plane 1, used only to reset its UI when this layer closes; stays null if
	 * plane 1 holds another type.
	 */
	private CubeMainOpe cubeMainOpe = null;
	
	/**
	 * Tutorial content chosen in init by locale; it supplies the groups, items, author and
	 * description text.
	 */
	private Tutorial tutorial;
	
	/**
	 * Scratch bounds shared by every layout method: each one refills it from its own panel
	 * (B_PANEL, B_PAGE or B_FORMULA) before reading it, so its contents only mean something within
	 * a single call.
	 */
	private Rectangle rec = new Rectangle();
	
	/**
	 * Rows per group page; init raises it to 8 for the Mac build before any page is laid out.
	 */
	private int groupCountPerPage = 4;
	/**
	 * 1-based; switchGroupPage clamps it to the page count.
	 */
	private int selectedGroupPage = 1;

	/**
	 * Group whose items are listed; set when a group row is tapped and read by the item list, item
	 * paging and detail code.
	 */
	private TutorialGroup currentGroup = null;
	
	//是否为组选择界面，否则为教程内容界面
	private boolean currentIsGroup = true;
	//每页显示教程条目的数量(强制每页一样)
	private int itemCountPerGroup = 4;
	
	//当前教程所在页
	private int selectedItemPage = 1;
	
	//选中时字体颜色
	private Vector3 hightColor = new Vector3(1.0f, 0.45f,0.0f);
	
	/**
	 * Index of the highlighted item within currentGroup, -1 until one is chosen; switchItem uses
	 * it to restore the previous item's colour.
	 */
	private int selectedItemIndex = -1;
	//教程条目播放公式的长宽
	private float formulatEleWidth = 30;
	/**
	 * Both values are half-extents: showFormula resets them to 30, or 39 for 12 steps or fewer,
	 * and passes them as halfWidth and halfHeight, so tile centres are 2x apart.
	 */
	private float formulatEleHeight  = 30;
	//教程条目的公式
	private ArrayList<String> itemFormulas = new ArrayList<String>();
	/**
	 * Callback of the most recent indicator timeline; notifyIndex replaces it with a new instance
	 * for every step.
	 */
	private AnimateEnd animateEnd = new AnimateEnd();
	/**
	 * Indicator offset as a fraction of a tile half-width: with a half-width of 39 the indicator
	 * sits 39 * 0.15 = 5.85 units inside the tile's left edge.
	 */
	private float indicatorRatio = 0.15f;
	
	//最大组的页数
	private int maxGroupPage = 0;
	//最大教程条目的页数
	private int maxItemPage = 0;
	
	/**
	 * Name recorded at touchDown on a group or item row; touchDragged checks its prefix to decide
	 * which rows to slide.
	 */
	private String lastTouchDownObject;
	/**
	 * Name of the object released at the previous touchUp; a formula tile tapped twice in a row
	 * toggles play/pause instead of presetting again.
	 */
	private String lastTouchUpObject;
	
	private boolean busySwitch = false;
	
	/**
	 * Knob track limits in layer x coordinates, recomputed by computeDuration and computeSize and
	 * used by touchDragged to clamp the knob and convert its position back to a value.
	 */
	float minDurationX,maxDurationX;
	float minSizeX, maxSizeX;
	//duration
	float itemMaxDuraion = 2.0f;
	/**
	 * Duration range 0.1 to 2.0 used by the slider mapping; showTutorial clamps items to the same
	 * bounds.
	 */
	float itemMinxDuraion = 0.1f;
	/**
	 * -1 means not yet seeded. computeDuration copies the item's duration in only while it is
	 * negative, and afterwards only the slider drag changes it, so later items keep the slider's
	 * value.
	 */
	float currentItemDuration = -1;
	//size
	float itemMaxSize = 1f;
	/**
	 * Size range 0.1 to 1.0, matching the clamp in showTutorial.
	 */
	float itemMinxSize = 0.1f;
	/**
	 * Same -1 seeding rule as currentItemDuration; setPresetFormula applies this value, not the
	 * item's own size, to the cube.
	 */
	float currentItemSize = -1;
	
	/**
	 * Item being shown and played; null until an item is chosen, and the B_PLAY, B_RESET and
	 * slider handling depend on it.
	 */
	private TutorialItem currentItem;
	
	/**
	 * Shifts every body's x by CubeMainOpe.macXoffset and redraws it; init calls this only for the
	 * Mac build, before super.init() runs.
	 */
	private void moveObject(){
		Array<MyBody> myBodys = this.getBodyList();
		for(MyBody mb:myBodys){
			mb.getDef().setPosition_x(mb.getDef().getPosition_x() + CubeMainOpe.macXoffset);
			reDrawBody(mb.getDef().getName());
		}
	}
	
	/**
	 * Sets up the layer; it must run before any touch handling, since it resolves cubeView and
	 * builds the first group page with the final per-page counts.
	 */
	@Override
	public boolean init() {

		// Stored in the inherited button field before super.init() is called.
		String []button = {"B_TUTORIAL", "B_AUTHOR"};
		this.button = button;
		
		if(CubeGlobalConfigure.isMacApp){
			moveObject();
		}
		
		boolean state = super.init();
		// Exact class match: a subclass of CubeMain on plane 0 is not picked up, and cubeView then
		// stays null.
		if(getHandlerByPlane(0) != null && getHandlerByPlane(0).getClass() == CubeMain.class){
			cubeView = (CubeMain) getHandlerByPlane(0);
			System.out.println(cubeView);
		}
		
		try {
			if(getHandlerByPlane(1) != null && getHandlerByPlane(1).getClass() == CubeMainOpe.class){
				cubeMainOpe = (CubeMainOpe) getHandlerByPlane(1);
				System.out.println(cubeMainOpe);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		System.out.println(Global.getLocale() + "\t" + Global.getLocale().getCountry());
		// Any locale whose string contains zh, such as zh_CN or zh_TW, gets the Chinese tutorial;
		// every other locale gets the English one.
		if(Global.getLocale().toString().toLowerCase().indexOf("zh") >= 0){
			tutorial = Tutorial.createTutorialZh();
		}else{
			tutorial = Tutorial.createTutorialEn();
		}
		
		// This must come before showGroupPage and showGroup below, which size the rows and count
		// the pages from these values.
		if(CubeGlobalConfigure.isMacApp){
			this.groupCountPerPage = 8;
			this.itemCountPerGroup = 8;
		}
		
		// showAuthor empties B_DESC and showGroup then sets the step label, so this order leaves
		// the label showing.
		showAuthor();
		showGroupPage();
		showGroup();
		
		// The playback button and both sliders start blank; showTutorial gives them textures once
		// an item is chosen.
		this.setTexture("B_PLAY", "");
		this.setTexture("T_DURATION_BG", "");
		this.setTexture("T_DURATION", "");
		this.setTexture("T_SIZE_BG", "");
		this.setTexture("T_SIZE", "");
		this.setMyBodyText("T_DURATION_TEXT", "");
		this.setMyBodyText("T_SIZE_TEXT", "");
		
		// The toggle buttons reflect the global render flags, which touchUp flips.
		this.setTexture("B_EYE", CubeGlobalConfigure.renderEye ? "front":"front_d");
		this.setTexture("B_AXIS", CubeGlobalConfigure.renderAxis ? "xyz":"xyz_d");
		
		// Sharing is offered only on iOS and Android.
		if(Global.isIOS() || Global.isAndroid()){
			this.setVisible("B_SHARE", true);
		}else{
			this.setVisible("B_SHARE", false);
		}
		
		updateText();
		return state;
	}
	
	/**
	 * Loads the localized caption for each listed element from the resource bundle, using the
	 * element name as the key.
	 */
	private void updateText(){
		String []eles = {"B_BACK"};
		I18NBundle bound = Entry.getBound(getMyResource());
		for(int i = 0; i < eles.length; i++){
			setMyBodyText(eles[i], bound.get(eles[i]));
		}
	}
	
	/**
	 * Shows the tutorial author; B_DESC is emptied here and filled later by showGroup or
	 * showGroupItem.
	 */
	private void showAuthor(){
		String author = tutorial.getAuthor();
		setMyBodyText("B_AUTHOR", "Author: " + author);
		setMyBodyText("B_DESC", "");
	}
	
	/**
	 * Rebuilds the group list for selectedGroupPage. It emits two bodies per group, a text row
	 * group_i and a picture group_pic_i, named by the group's index in the whole list. Only the
	 * group_i rows are registered as UI buttons, but touchUp accepts both names.
	 */
	private void showGroup(){
		// Only the exact English locale gets Step; every other locale gets the Chinese label.
		if(Global.locale.equals(Global.localeEN)){
			setMyBodyText("B_DESC", "Step");
		}else{
			setMyBodyText("B_DESC", "步骤");
		}
		this.currentIsGroup  = true;
		List<TutorialGroup> list = tutorial.getGroups();
		// Page window: with 10 groups and 4 per page, page 3 starts at 8 and its end is clamped
		// from 12 to 10, so it shows indices 8 and 9.
		int start = (selectedGroupPage-1) * groupCountPerPage;
		int end = start + groupCountPerPage;
		if(end >= list.size()){
			end = list.size();
		}
		MyBody panel = getMyBodyByName("B_PANEL");
		panel.getDef().setActive(false);
		reDrawBody("B_PANEL");
		
		Array<String> names = new Array<String>();
		// Names are collected first and deleted afterwards, so the body list is not changed while
		// it is being iterated; the group_ prefix also catches the group_pic_ bodies.
		for(MyBody mybody:getBodyList()){
			String name = mybody.getDef().getName();
			if(name.startsWith("group_") || name.startsWith("item_")){
				names.add(name);
			}
		}
		for(String name:names){
			deleteBody(name);
		}
		
		MyRectangleShape shape = (MyRectangleShape) panel.getShapeList().get(0);
		rec.startMinx = panel.getDef().getPosition_x() - shape.getHalfWidth();
		rec.startMaxx = panel.getDef().getPosition_x() + shape.getHalfWidth();
		rec.startMiny = panel.getDef().getPosition_y() - shape.getHalfHeight();
		rec.startMaxy = panel.getDef().getPosition_y() + shape.getHalfHeight();
		
		StringBuffer sb = new StringBuffer();
		sb.append("[\n");
		
		// Always 0, so the rows fill the whole panel height.
		float topMargine = (rec.startMaxy - rec.startMiny) * 0f;
		
		// Example: a panel half-height of 200 and 4 rows give elementHeight 100, with rows centred
		// at maxy-50, maxy-150 and so on.
		float elementHeight = (rec.startMaxy - rec.startMiny - 2 * topMargine) / groupCountPerPage; 

		float startY = rec.startMaxy - elementHeight/2f - topMargine;
			
		names.clear();
		for(int i = start; i < end; i++){
			TutorialGroup tg = list.get(i);
			if(tg != null){
				names.add("group_" + i);
				
				sb.append("{\n");
				sb.append("   class: " + MyBody.class.getSimpleName()  +"\n");
				sb.append("   def: {\n");
				sb.append("          name: group_" + i + "\n");
				// Text rows are centred on x = 0 plus the Mac offset and are 500 half-wide,
				// whatever the panel's x.
				sb.append("                position_x: " + (0 + CubeMainOpe.macXoffset) + "\n");
				sb.append("                position_y: " + (startY) + "\n");
				sb.append("                type: " + "MyStaticBody" + "\n");
				sb.append("                text: " + tg.getName() +"\n");
				sb.append("                texture: " + "rec" + "\n");
				sb.append("      }\n");
				sb.append("       shapeList: [\n");
				sb.append("            {\n");
				sb.append("                  class: " +MyRectangleShape.class.getSimpleName()+ "\n");
				sb.append("                  halfWidth: " + 500 +"\n");
				sb.append("                  halfHeight: " + elementHeight/2f*0.95f + "\n");
				sb.append("           }\n");
				sb.append("       ]\n");
				sb.append("},\n");
				sb.append("{\n");
				sb.append("   class: " + MyBody.class.getSimpleName()  +"\n");
				sb.append("   def: {\n");
				sb.append("      name: group_pic_" + i + "\n");
				// The goal picture sits at a fixed x and is a square 80% as tall as the row.
				sb.append("        position_x: " + ( 393.21326  + CubeMainOpe.macXoffset)+"\n");
				sb.append("       position_y: " + (startY) + "\n");
				sb.append("      type: " + "MyStaticBody" + "\n");
				sb.append("      texture: " + tg.getGoalPicture() + "\n");
				sb.append(" }\n");
				sb.append("   shapeList: [\n");
				sb.append("        {\n");
				sb.append("           class: " + MyRectangleShape.class.getSimpleName() +"\n");
				sb.append("         halfWidth: " + elementHeight/2f*0.8f+"\n");
				sb.append("          halfHeight: " + elementHeight/2f*0.8f+"\n");
				sb.append("     }\n");
				sb.append("   ]\n");
				sb.append("},\n");
			}
			// Advanced even for a null group, so every index keeps its own slot.
			startY -= elementHeight;
		}		
		
		sb.append("]\n");
		createBodys(sb);
		// The contains check keeps repeated visits from adding the same name twice to the button
		// list.
		for(String name:names){
			setMyBodyTextTopBottonMargine(name, 0.36f);
			if(!this.getUIButton().contains(name, false)){
				this.getUIButton().add(name);
			}
		}
	}
	
	/**
	 * Rebuilds the page-number buttons under B_PAGE for the group list. maxGroupPage is the
	 * ceiling of groups over rows per page: 10 groups at 4 per page give 2, plus 1 for the
	 * remainder, so 3. Old page_ bodies are always removed first.
	 */
	private void showGroupPage(){
		List<TutorialGroup> list = tutorial.getGroups();
		int start = 1;
		maxGroupPage = list.size() / groupCountPerPage;
		if(list.size() % groupCountPerPage > 0){
			maxGroupPage += 1;
		}
		MyBody panel = getMyBodyByName("B_PAGE");
		panel.getDef().setActive(false);
		reDrawBody("B_PAGE");
		
		Array<String> names = new Array<String>();
		for(MyBody mybody:this.getBodyList()){
			String name = mybody.getDef().getName();
			if(name.startsWith("page_")){
				names.add(name);
			}
		}
		for(String name:names){
			this.deleteBody(name);
		}
		
		// A single page needs no pager; touchDragged also reads maxGroupPage == 1 to disable
		// sliding the rows.
		if(maxGroupPage == 1) return;
		
		MyRectangleShape shape = (MyRectangleShape) panel.getShapeList().get(0);
		rec.startMinx = panel.getDef().getPosition_x() - shape.getHalfWidth();
		rec.startMaxx = panel.getDef().getPosition_x() + shape.getHalfWidth();
		rec.startMiny = panel.getDef().getPosition_y() - shape.getHalfHeight();
		rec.startMaxy = panel.getDef().getPosition_y() + shape.getHalfHeight();
		
		StringBuffer sb = new StringBuffer();
		sb.append("[\n");
		
		float elementWidth = 70f;
		// Buttons run right to left from the panel's right edge, highest page first, each 70 wide
		// with a gap of 4: with 3 pages, page 3 is at maxx-35, page 2 at maxx-109 and page 1 at
		// maxx-183.
		float startX = rec.startMaxx - elementWidth/2f;
		float startY = panel.getDef().getPosition_y();
		
		for(int i = maxGroupPage; i >= start; i--){
			String name = "page_" + i;
			names.add(name);
			sb.append("{\n");
			sb.append("   class: " + MyBody.class.getSimpleName()  +"\n");
			sb.append("   def: {\n");
			sb.append("          name: " + name + "\n");
			sb.append("                \tposition_x: " + startX +"\n");
			sb.append("              \tposition_y: "+ startY+"\n");
			sb.append("          \t\ttype: "+"MyStaticBody"+"\n");
			sb.append("              \ttexture: "+"ele_rec" + "\n");
			sb.append("            \t\ttextAlign: Align_center\n");
			sb.append("         \t\ttext: " + i+"\n");
			// Only the current page number is drawn in the highlight colour.
			if(i == selectedGroupPage){
				sb.append("            \t\tfontColor: {\n");
				sb.append("                    r: " + hightColor.x+"\n");
				sb.append("                    g: " + hightColor.y+"\n");
				sb.append("                    b: " + hightColor.z+"\n");
				sb.append("               \t}\n");
			}
			sb.append("    }\n");
			sb.append("       shapeList: [\n");
			sb.append("            {\n");
			sb.append("                       class: " + MyRectangleShape.class.getSimpleName() + "\n");
			sb.append("                       halfWidth: " + elementWidth/2f+"\n");
			sb.append("                       halfHeight: " + elementWidth/2f+"\n");
			sb.append("           }\n");
			sb.append("       ]\n");
			sb.append("}\n");
			
			startX -= (4 + elementWidth);
		}
		
		sb.append("]\n");
		createBodys(sb);
		for(String name:names){
			setMyBodyTextTopBottonMargine(name, 0.3f);
		}
	}
	
	/**
	 * Clamps the requested page into 1 to the page count, then rebuilds the pager and the rows. A
	 * swipe past either end redraws the same page: on page 3 of 3, a left swipe asks for 4 and
	 * stays on 3.
	 */
	private void switchGroupPage(int pageNumber){
		List<TutorialGroup> list = tutorial.getGroups();
		int start = 1;
		int end = list.size() / groupCountPerPage;
		if(list.size() % groupCountPerPage > 0){
			end += 1;
		}
		selectedGroupPage = pageNumber;
		if(selectedGroupPage < start){
			selectedGroupPage = start;
		}
		if(selectedGroupPage > end){
			selectedGroupPage = end;
		}
		log.info("switchPage:" + pageNumber);
		showGroupPage();
		showGroup();
	}
	
	/**
	 * Item-list counterpart of switchGroupPage, clamped to the pages of currentGroup, which must
	 * already be set.
	 */
	private void switchItemPage(int pageNumber){
		List<TutorialItem> list = currentGroup.getItems();
		int start = 1;
		int end = list.size() / itemCountPerGroup;
		if(list.size() % itemCountPerGroup > 0){
			end += 1;
		}
		selectedItemPage = pageNumber;
		if(selectedItemPage < start){
			selectedItemPage = start;
		}
		if(selectedItemPage > end){
			selectedItemPage = end;
		}
		System.out.println("switchPage:" + pageNumber);
		showGroupItemPage();
		showGroupItem();
	}
	
	//显示当前教程内所有条目描述
	private void showGroupItem(){
		// Builds four bodies per item on the page: item_i_bg (the row, which becomes the button),
		// item_i_pic, item_i_desc holding the name and item_i_formula holding the formula, where i
		// is the index in the whole item list. All group_ and item_ bodies are deleted first, so
		// this also clears the group list.
		setMyBodyText("B_DESC", currentGroup.getName());
		// From here on, the touch handlers treat page_ and item_ taps as belonging to the item
		// list.
		this.currentIsGroup = false;
		List<TutorialItem> list = currentGroup.getItems();
		int start = (selectedItemPage-1) * itemCountPerGroup;
		int end = start + itemCountPerGroup;
		if(end >= list.size()){
			end = list.size();
		}
		MyBody panel = getMyBodyByName("B_PANEL");
		panel.getDef().setActive(false);
		reDrawBody("B_PANEL");
		
		Array<String> names = new Array<String>();
		for(MyBody mybody:getBodyList()){
			String name = mybody.getDef().getName();
			if(name.startsWith("group_") || name.startsWith("item_")){
				names.add(name);
			}
		}
		for(String name:names){
			deleteBody(name);
		}
		
		MyRectangleShape shape = (MyRectangleShape) panel.getShapeList().get(0);
		rec.startMinx = panel.getDef().getPosition_x() - shape.getHalfWidth();
		rec.startMaxx = panel.getDef().getPosition_x() + shape.getHalfWidth();
		rec.startMiny = panel.getDef().getPosition_y() - shape.getHalfHeight();
		rec.startMaxy = panel.getDef().getPosition_y() + shape.getHalfHeight();
		
		StringBuffer sb = new StringBuffer();
		sb.append("[\n");
		
		float topMargine = (rec.startMaxy - rec.startMiny) * 0f;
		
		float elementHeight = (rec.startMaxy - rec.startMiny - 2 * topMargine) / itemCountPerGroup; 

		// Positions are measured from x = 0 minus the panel half-width, so pictures start at the
		// left edge and the text blocks sit 580 units to the right of it.
		float startX = 0 - shape.getHalfWidth();
		float startY = rec.startMaxy - elementHeight/2f - 2 * topMargine;
			
		names.clear();
		for(int i = start; i < end; i++){
			TutorialItem item = list.get(i);
			if(item != null){
				String name = "item_"+i;
				names.add(name);
				String formularText = item.getFormula();
				// Long formulas are cut for the list: a 30-character formula shows its first 25
				// characters followed by ...
				if(formularText.length() > 25){
					formularText = formularText.substring(0, 25) + "...";
				}
				sb.append("{\n");
				sb.append("   class: " + MyBody.class.getSimpleName()  +"\n");
				sb.append("   def: {\n");
				sb.append("          name: " + name + "_bg" +"\n");
				sb.append("                position_x: " + (0 + CubeMainOpe.macXoffset) + "\n");
				sb.append("                position_y: " + (startY) + "\n");
				sb.append("                type: " + "MyStaticBody" + "\n");
				sb.append("                texture: " + "rec" + "\n");
				sb.append("      }\n");
				sb.append("       shapeList: [\n");
				sb.append("            {\n");
				sb.append("                  class: " +MyRectangleShape.class.getSimpleName()+ "\n");
				sb.append("                  halfWidth: " + 500 +"\n");
				sb.append("                  halfHeight: " + elementHeight/2f*0.95f + "\n");
				sb.append("           }\n");
				sb.append("       ]\n");
				sb.append("}\n");
				sb.append("{\n");
				sb.append("    class: " + MyBody.class.getSimpleName()  +"\n");
				sb.append("   def: {\n");
				sb.append("      name: " + name + "_pic\n");
				sb.append("      position_x: " + (elementHeight/2f + startX + CubeMainOpe.macXoffset) + "\n");
				sb.append("        position_y: " + (startY) + "\n");
				sb.append("        type: " + "MyStaticBody" + "\n");
				sb.append("        active: false\n");
				sb.append("      texture: " + item.getPicture() + "\n");
				sb.append("  }\n");
				sb.append("   shapeList: [\n");
				sb.append("        {\n");
				sb.append("           class: " + MyRectangleShape.class.getSimpleName() +"\n");
				sb.append("         halfWidth: " + elementHeight/2f*0.8f+"\n");
				sb.append("           halfHeight: " + elementHeight/2f*0.8f+"\n");
				sb.append("      }\n");
				sb.append("   ]\n");
				sb.append("}\n");
				sb.append("{\n");
				sb.append(" class: " + MyBody.class.getSimpleName()  +"\n");
				sb.append("   def: {\n");
				sb.append("      name: " + name + "_desc\n");
				sb.append("     position_x: " + (580+startX + CubeMainOpe.macXoffset)+"\n");
				// The name sits above the row centre (+35) and the formula text below it (-32),
				// each a quarter of the row high.
				sb.append("        position_y: " + (35+startY)+"\n");
				sb.append("       type: " + "MyStaticBody" + "\n");
				sb.append("        active: false\n");
				sb.append("         text: " + item.getName()+"\n");
				sb.append("      texture: " + "rec1" + "\n");
				sb.append("  }\n");
				sb.append("   shapeList: [\n");
				sb.append("        {\n");
				sb.append("           class: "+ MyRectangleShape.class.getSimpleName()+"\n");
				sb.append("         halfWidth: " + shape.getHalfWidth()* 0.82f +"\n");
				sb.append("          halfHeight: " + (elementHeight/4f*0.95f)+"\n");
				sb.append("       }\n");
				sb.append("   ]\n");
				sb.append("}\n");
				sb.append("{\n");
				sb.append(" class: " + MyBody.class.getSimpleName()  +"\n");
				sb.append("   def: {\n");
				sb.append("      name: " + name + "_formula\n");
				sb.append("     position_x: " + (580+startX + CubeMainOpe.macXoffset)+"\n");
				sb.append("        position_y: "+  (startY-32) + "\n");
				sb.append("        type: " + "MyStaticBody" + "\n");
				sb.append("        active: false\n");
				sb.append("        text: "+  formularText + "\n");
				sb.append("      texture: " + "rec1" + "\n");
				sb.append("  }\n");
				sb.append("   shapeList: [\n");
				sb.append("        {\n");
				sb.append("           class: "+ MyRectangleShape.class.getSimpleName()+"\n");
				sb.append("         halfWidth: " + shape.getHalfWidth()* 0.82f +"\n");
				sb.append("          halfHeight: " + (elementHeight/4f*0.95f)+"\n");
				sb.append("       }\n");
				sb.append("   ]\n");
				sb.append("}\n");
			}
			startY -= elementHeight;
		}		
		sb.append("]\n");
		createBodys(sb);
		float margine = CubeGlobalConfigure.textMagine;
		
		for(String name:names){
			setMyBodyTextTopBottonMargine(name, margine);//title
			setMyBodyTextTopBottonMargine(name+"_desc", margine);
			setMyBodyTextTopBottonMargine(name+"_formula", margine);
			// Registered once per name, as with the group rows.
			if(!this.getUIButton().contains(name+"_bg", false))
			this.getUIButton().add(name+"_bg");
		}
	}

	//显示当前教程条目所有页
	private void showGroupItemPage(){
		// Draws the page buttons for the current group's items in the same right-to-left layout as
		// showGroupPage. It stores maxItemPage for touchDragged, which disables sliding when it is
		// 1.
		this.currentIsGroup = false;
		List<TutorialItem> list = currentGroup.getItems();
		int start = 1;
		maxItemPage = list.size() / itemCountPerGroup;
		if(list.size() % itemCountPerGroup > 0){
			maxItemPage += 1;
		}
		MyBody panel = getMyBodyByName("B_PAGE");
		panel.getDef().setActive(false);
		reDrawBody("B_PAGE");
		
		Array<String> names = new Array<String>();
		for(MyBody mybody:this.getBodyList()){
			String name = mybody.getDef().getName();
			if(name.startsWith("page_")){
				names.add(name);
			}
		}
		for(String name:names){
			this.deleteBody(name);
		}
		
		if(maxItemPage == 1) return;
		
		MyRectangleShape shape = (MyRectangleShape) panel.getShapeList().get(0);
		rec.startMinx = panel.getDef().getPosition_x() - shape.getHalfWidth();
		rec.startMaxx = panel.getDef().getPosition_x() + shape.getHalfWidth();
		rec.startMiny = panel.getDef().getPosition_y() - shape.getHalfHeight();
		rec.startMaxy = panel.getDef().getPosition_y() + shape.getHalfHeight();
		
		StringBuffer sb = new StringBuffer();
		sb.append("[\n");
		
		float elementWidth = 70f;
		float startX = rec.startMaxx - elementWidth/2f;
		float startY = panel.getDef().getPosition_y();
		
		for(int i = maxItemPage; i >= start; i--){
			// Item i-1 is fetched only to skip a null slot; the button itself shows just the page
			// number.
			TutorialItem item = list.get(i-1);
			String name = "page_" + i;
			if(item != null){
				names.add(name);
				sb.append("{\n");
				sb.append("   class: " + MyBody.class.getSimpleName()  +"\n");
				sb.append("   def: {\n");
				sb.append("          name: " + name + "\n");
				sb.append("                \tposition_x: " + startX +"\n");
				sb.append("              \tposition_y: "+ startY+"\n");
				sb.append("          \t\ttype: "+"MyStaticBody"+"\n");
				sb.append("              \ttexture: "+"ele_rec" + "\n");
				sb.append("            \t\ttextAlign: Align_center\n");
				sb.append("         \t\ttext: " + i+"\n");
				if(i == selectedGroupPage  && this.currentIsGroup){
					sb.append("                 fontColor: {\n");
					sb.append("                    r: " + hightColor.x+"\n");
					sb.append("                    g: " + hightColor.y+"\n");
					sb.append("                    b: " + hightColor.z+"\n");
					sb.append("                 }\n");
				}
				// The current item page is drawn in the highlight colour.
				if(i == selectedItemPage && !this.currentIsGroup){
					sb.append("                    fontColor: {\n");
					sb.append("                    r: " + hightColor.x+"\n");
					sb.append("                    g: " + hightColor.y+"\n");
					sb.append("                    b: " + hightColor.z+"\n");
					sb.append("                 }\n");
				}
				sb.append("    }\n");
				sb.append("       shapeList: [\n");
				sb.append("            {\n");
				sb.append("                       class: " + MyRectangleShape.class.getSimpleName() + "\n");
				sb.append("                       halfWidth: " + elementWidth/2f+"\n");
				sb.append("                       halfHeight: " + elementWidth/2f+"\n");
				sb.append("           }\n");
				sb.append("       ]\n");
				sb.append("}\n");
			}
			startX -= (4 + elementWidth);
		}
		
		sb.append("]\n");
		createBodys(sb);
		for(String name:names){
			setMyBodyTextTopBottonMargine(name, 0.3f);
		}
	}

	
	//显示教程当前条目
	private void showTutorial(){
		// Prepares the chosen item for playback. It clamps the item's duration to 0.1..2 and its
		// size to 0.1..1, writing the clamped values back, so the slider ratios stay within 0..1.
		// It then lays out the step tiles and queues the whole formula on the cubes, and finally
		// replaces that queue with a preset starting at step 0.
		if(currentItem !=null){
			
			if(currentItem.getDuration() < 0.1f){
				currentItem.setDuration(0.1f);
			}
			if(currentItem.getDuration() > 2){
				currentItem.setDuration(2);
			}
			
			if(currentItem.getLetSize() < 0.1f){
				currentItem.setLetSize(0.1f);
			}
			if(currentItem.getLetSize() > 1){
				currentItem.setLetSize(1);
			}
			
			showFormula(currentItem);
			setTexture("B_PLAY", "play");
			setFormulaByItem(currentItem);
			
			// Stops indicator tweens still running from the previous item before the tiles are
			// reused.
			tweenManager.killAll();

			//duration	
			computeDuration(currentItem);
			
			//sizelet
			computeSize(currentItem);
			
			MyColor c;
			c = currentItem.getFontColor();
			
			// Captions and colours for the slider labels are set only when the item defines a font
			// colour.
			if(c != null){
				I18NBundle bound = Entry.getBound(getMyResource());
				this.setMyBodyText("T_DURATION_TEXT", bound.get("T_DURATION_TEXT"));
				this.setMyBodyText("T_SIZE_TEXT", bound.get("T_SIZE_TEXT"));
				getMyBodyByName("T_DURATION_TEXT").getDef().getFontColor().setRGBA(c.r, c.g, c.b, c.a);
				getMyBodyByName("T_SIZE_TEXT").getDef().getFontColor().setRGBA(c.r, c.g, c.b, c.a);
			}

			c = currentItem.getBgColor();
			// The item's background colour is written into the global background colour.
			CubeGlobalConfigure.bgcolor.setRGBA(c.r, c.g, c.b, c.a);
						
			// Starting at step 0 replays the whole formula; setPresetFormula rebuilds the main
			// cube with the slider values.
			startFormulaIndex = 0;
			setPresetFormula(startFormulaIndex);
		}
	}
	
	/**
	 * Puts every cube in cubeView.cubes into the item's start state: size, pieces and monitored
	 * pieces, then the edge and corner paths inside the beginPreset/endPreset bracket, and finally
	 * the animation duration. It uses the item's own size and duration, not the slider values.
	 */
	private void resetCube(TutorialItem item){
		if(cubeView == null) return;
		MyCube []cubes = cubeView.cubes;
		int count = cubes.length;
		for(int i = 0; i < count; i++){
			MyCube cube = cubes[i];
			if(cube != null){
				cube.setLetSize(item.getLetSize());
				cube.reset();
				cube.setCorner(item.getCorner());
				cube.setEdge(item.getEdge());
				cube.setCenter(item.getCenter());				
				//monitor
				cube.setMonitorCorner(item.getMonitorCorner());
				cube.setMonitorEdge(item.getMonitorEdge());
				cube.setMonitorCenter(item.getMonitorCenter());

				cube.beginPreset();
				cube.setEdgeDirAndPath(item.getEdgeDirAndPath());
				cube.setCornerDirAndPath(item.getCornerDirAndPath());
				cube.preset();
				cube.endPreset();
				cube.setAnimateDuration(item.getDuration());
			}
		}
	}
	
	//根据条目设置初始格式
	private void setFormulaByItem(TutorialItem item){
		// Resets all cubes to the item's start, then queues the whole formula on each one, paused
		// and with this layer as the step callback; playback begins only when playOrPause unpauses
		// them.
		resetCube(item);
		MyCube []cubes = cubeView.cubes;
		int count = cubes.length;
		for(int i = 0; i < count; i++){
			MyCube cube = cubes[i];
			if(cube != null){
				// Runs once per non-null cube and always parks the indicator at tile 0.
				resetFormulaIndicator(0);
				cube.setCallBack(this);
				cube.setPause(true);
				cube.runBatch(item.getFormula());
				System.out.println(cube + "\t" + item.getFormula());
			}
		}
	}
	
	//显示公式面板
	private void showFormula(TutorialItem item){
		// Splits the item's formula into single steps in itemFormulas through FormulaFactory, then
		// draws one formula_i tile per step inside B_FORMULA. Tile i matches itemFormulas.get(i),
		// which notifyIndex, setPresetFormula and the tile taps rely on.
		itemFormulas.clear();
		FormulaFactory.translate(item.getFormula(), itemFormulas);
		System.out.println(itemFormulas);
		
		MyBody panel = getMyBodyByName("B_FORMULA");
		panel.getDef().setActive(false);
		reDrawBody("B_FORMULA");
		
		Array<String> names = new Array<String>();
		for(MyBody mybody:this.getBodyList()){
			String name = mybody.getDef().getName();
			if(name.startsWith("formula_")){
				names.add(name);
			}
		}
		for(String name:names){
			this.deleteBody(name);
		}
		
		MyRectangleShape shape = (MyRectangleShape) panel.getShapeList().get(0);
		rec.startMinx = panel.getDef().getPosition_x() - shape.getHalfWidth();
		rec.startMaxx = panel.getDef().getPosition_x() + shape.getHalfWidth();
		rec.startMiny = panel.getDef().getPosition_y() - shape.getHalfHeight();
		rec.startMaxy = panel.getDef().getPosition_y() + shape.getHalfHeight();
		
		formulatEleWidth = 30f;
		formulatEleHeight = 30f;
		
		// Short formulas get larger tiles: 12 steps or fewer use half-extents of 39 instead of 30.
		if(itemFormulas.size() <= 12){
			formulatEleWidth *= 1.3f;
			formulatEleHeight *= 1.3f;
		}
		
		StringBuffer sb = new StringBuffer();
		sb.append("[\n");
		
		float x = rec.startMinx + formulatEleWidth;
		float y = rec.startMaxy - formulatEleHeight;
		
		names.clear();
		
		// Example: an 800-wide panel with half-extents of 39 fits 800 / 78 = 10.26, truncated to
		// 10 tiles per row.
		int numberPerRow = (int) ((rec.startMaxx - rec.startMinx) / (formulatEleWidth * 2));
		System.out.println("numberPerRow=" + numberPerRow);
		int totalRow = itemFormulas.size() / numberPerRow + 1;
		float totalHeight = totalRow * formulatEleHeight * 2;
		
		this.getMyBodyByName("B_PLAY");
		reDrawBody("B_PLAY");
		
		// A formula that fits in one row is centred: 4 steps in a 10-tile row shift x by (10 - 4)
		// / 2 = 3 tiles, 234 units at a half-width of 39.
		if(itemFormulas.size() <= numberPerRow){
			x += ((numberPerRow - itemFormulas.size()) / 2) * (formulatEleWidth * 2);
		}
		
		// Tile text uses the current item's font colour when it has one.
		MyColor c = this.currentItem.getFontColor();
		
		for(int i = 0; i < itemFormulas.size(); i++){
			String name = "formula_" + i;
			names.add(name);
			sb.append("{\n");
			sb.append("   class: " + MyBody.class.getSimpleName()  +"\n");
			sb.append("   def: {\n");
			sb.append("      name: " + name + "\n");
			sb.append("        position_x: " + (x) +"\n");
			sb.append("      position_y: "+ (y)+"\n");
			sb.append("      type: "+"MyStaticBody"+"\n");
			sb.append("      texture: "+"rec" + "\n");
			if(c != null){
				sb.append("       fontColor: {\n");
				sb.append("            r: "+c.r+"\n");
				sb.append("            g: "+c.g+"\n");
				sb.append("            b: "+c.b+"\n");
				sb.append("        }\n");
			}
			sb.append("        textAlign: " +"Align_center"+"\n");
			sb.append("     text: " + itemFormulas.get(i)+"\n");
			sb.append(" }\n");
			sb.append("   shapeList: [\n");
			sb.append("        {\n");
			sb.append("           class: "+MyRectangleShape.class.getSimpleName() +"\n");
			sb.append("         halfWidth: "+formulatEleWidth+"\n");
			sb.append("           halfHeight: "+formulatEleHeight+"\n");
			sb.append("      }\n");
			sb.append("   ]\n");
			sb.append("}\n");
			
			float indicatorWidth = formulatEleWidth * indicatorRatio;
			// The _indicator body is emitted once, with the first tile, at that tile's left edge:
			// x - 39 + 5.85 for a half-width of 39.
			if(i == 0){
				sb.append("{\n");
				sb.append("   class: " + MyBody.class.getSimpleName()  +"\n");
				sb.append("   def: {\n");
				sb.append("      name: _indicator\n");
				sb.append("        position_x: " + (x-formulatEleWidth + indicatorWidth) +"\n");
				sb.append("      position_y: "+ y+"\n");
				sb.append("      type: "+"MyStaticBody"+"\n");
				sb.append("      texture: "+"indicator" + "\n");
				sb.append("        textAlign: " +"Align_center"+"\n");
				sb.append(" }\n");
				sb.append("   shapeList: [\n");
				sb.append("        {\n");
				sb.append("           class: "+MyRectangleShape.class.getSimpleName() +"\n");
				sb.append("         halfWidth: "+formulatEleWidth*0.2f+"\n");
				sb.append("           halfHeight: "+formulatEleHeight*0.7f+"\n");
				sb.append("      }\n");
				sb.append("   ]\n");
				sb.append("}\n");
			}
			
			// Tiles touch, since each step equals the full width 2 * halfWidth. The wrap test uses
			// the centre, so a row ends once the next centre would be at or past maxx.
			x += formulatEleWidth * 2;
			if(x >= rec.startMaxx){
				y -= (formulatEleHeight * 2);
				x = rec.startMinx + formulatEleWidth;
			}
		}
				
		sb.append("]\n");
		createBodys(sb);
		
		for(int j = 0; j < names.size; j++){
			String name = names.get(j);
		   // Steps whose text ends in 2 get a slightly larger text margin, 0.23 against 0.2.
		   if(itemFormulas.get(j).endsWith("2")){
			   setMyBodyTextTopBottonMargine(name, 0.23f);
			}else{
				setMyBodyTextTopBottonMargine(name, 0.2f);
			}
		}
	}
	
	private void switchItem(String touchObjectName){
		// Loads the tapped item, refusing while the cube is busy. The index comes from the body
		// name: item_5_bg becomes 5_bg once item_ is removed, and the _.* pattern then strips the
		// suffix, leaving 5.
		log.info("isbusy="+cubeView.getCube().isBusy());
		if(cubeView.getCube().isBusy()){
			this.setMyBodyText("B_INFO", "Please stop it first!");
		}else{
			log.info("touchObjectName=" + touchObjectName);
			List<TutorialItem>list = currentGroup.getItems();
			int index = Integer.decode(touchObjectName.replaceAll("item_", "").replaceAll("_.*", ""));
			currentItem = list.get(index);
			showTutorial();
			//false last item
			if(selectedItemIndex != -1){
				// The previous item's text goes back to the current item's font colour before the
				// new one is highlighted.
				setItemColor(selectedItemIndex, false);
			}
			setItemColor(index, true);
			selectedItemIndex = index;
		}
	}
	
	//duration
	private void computeDuration(TutorialItem currentItem){
		// Places the duration knob on its bar. The knob's range is inset by its radius so it stays
		// on the bar: a bar at x 0 with half-width 100 and a knob radius of 10 gives -90..90. The
		// value maps linearly from 0.1..2, so a duration of 1.05 gives ratio 0.5 and puts the knob
		// at 0.
		this.setTexture("T_DURATION_BG", "bar");
		this.setTexture("T_DURATION", "circle_h");
		
		if(currentItemDuration < 0){
			currentItemDuration = currentItem.getDuration(); 
		}
		
		MyBody duration = getMyBodyByName("T_DURATION");	
		MyBody durationBG = getMyBodyByName("T_DURATION_BG");
		MyCircleShape shape = (MyCircleShape) duration.getShapeList().get(0);
		float tdurationfwidth = shape.getRadius();
		bringToFront("T_DURATION");

		MyRectangleShape shapeBG = (MyRectangleShape)durationBG.getShapeList().get(0);
		this.minDurationX = durationBG.getDef().getPosition_x() - shapeBG.getHalfWidth() + tdurationfwidth;
		this.maxDurationX = durationBG.getDef().getPosition_x() + shapeBG.getHalfWidth() - tdurationfwidth;

		setActive("T_DURATION_BG", false);
		
		float ratio = (currentItemDuration - this.itemMinxDuraion) / (this.itemMaxDuraion - this.itemMinxDuraion);
		
		float pos = (maxDurationX-minDurationX) * ratio + this.minDurationX;
		
		duration.getDef().setPosition_x(pos);
		
		reDrawBody("T_DURATION");
	}
	
	//size
	private void computeSize(TutorialItem currentItem){
		// Same layout as computeDuration for the size knob over 0.1..1: a size of 0.55 gives ratio
		// (0.55 - 0.1) / 0.9 = 0.5, the centre of the bar.
		this.setTexture("T_SIZE_BG", "bar");
		this.setTexture("T_SIZE", "circle_h");
		
		if(currentItemSize < 0){
			currentItemSize = currentItem.getLetSize(); 
		}
		
		MyBody SIZE = getMyBodyByName("T_SIZE");	
		MyBody SIZEBG = getMyBodyByName("T_SIZE_BG");
		MyCircleShape shape = (MyCircleShape) SIZE.getShapeList().get(0);
		
		float tsizehfwidth = shape.getRadius();
		bringToFront("T_SIZE");
		
		MyRectangleShape shapebg = (MyRectangleShape)SIZEBG.getShapeList().get(0);
		this.minSizeX = SIZEBG.getDef().getPosition_x() - shapebg.getHalfWidth() + tsizehfwidth;
		this.maxSizeX = SIZEBG.getDef().getPosition_x() + shapebg.getHalfWidth() - tsizehfwidth;
		setActive("T_SIZE_BG", false);
		
		float ratio = (currentItemSize - this.itemMinxSize) / (this.itemMaxSize - this.itemMinxSize);
		System.out.println("ratio=" + ratio);
		
		float pos = (maxSizeX-minSizeX) * ratio + this.minSizeX;
		
		SIZE.getDef().setPosition_x(pos);
		
		reDrawBody("T_SIZE");
	}
	
	private void setItemColor(int itemIndex, boolean state){
		// Colours the item_i_desc and item_i_formula texts, using the highlight when state is true
		// and the current item's font colour otherwise. A body without a font colour first gets a
		// white one, so it can be changed in place. Nothing happens when item_i_desc is not on
		// screen, for example after paging away.
		MyColor mc = this.currentItem.getFontColor();
		String name = "item_" + itemIndex + "_desc";
		MyBody mb = this.getMyBodyByName(name);
		if(mb != null){
			MyColor c = mb.getDef().getFontColor();
			if(c == null){
				c = new MyColor(1, 1, 1, 1);
				getMyBodyByName(name).getDef().setFontColor(c);
			}

			if(state){
				c.r = hightColor.x;
				c.g = hightColor.y;
				c.b = hightColor.z;
			}else{
				c.r = mc.r;
				c.g = mc.g;
				c.b = mc.b;
			}
			reDrawBody(name);
			
			name = "item_" + itemIndex + "_formula";
			c = getMyBodyByName(name).getDef().getFontColor();
			if(c == null){
				c = new MyColor(1, 1, 1, 1);
				getMyBodyByName(name).getDef().setFontColor(c);
			}
			if(state){
				c.r = hightColor.x;
				c.g = hightColor.y;
				c.b = hightColor.z;
			}else{
				c.r = mc.r;
				c.g = mc.g;
				c.b = mc.b;
			}
			reDrawBody(name);
		}
	}
	
	//reset the indicator when you preset formula or reset cube
	private void resetFormulaIndicator(int index){
		// Marks every step tile as pending with the rec_TODO texture, then parks the indicator at
		// the left edge of tile index, in front of the tiles. If that tile does not exist, the
		// textures still change but the indicator stays where it was.
		for(MyBody mybody:this.getBodyList()){
			String name = mybody.getDef().getName();
			if(name.startsWith("formula_")){
				this.setTexture(name, "rec_TODO");
			}
		}
		String name = "formula_" + index;
		String indicatorName = "_indicator";
		MyBody mbIndicator = this.getMyBodyByName(indicatorName);
		MyBody mb = this.getMyBodyByName(name);

		if(mb != null){
			float indicatorWidth = formulatEleWidth * indicatorRatio;
			mbIndicator.getDef().setPosition_x(mb.getDef().getPosition_x() - formulatEleWidth + indicatorWidth);
			mbIndicator.getDef().setPosition_y(mb.getDef().getPosition_y());
			this.setActive(indicatorName, false);
			this.bringToFront(indicatorName);
			reDrawBody(indicatorName);
		}
	}
	
	private void playOrPause(TutorialItem item){
		// The B_PLAY texture is the playback state: play unpauses all cubes and shows pause, pause
		// pauses them and shows play, and noplay, set when the last step finishes, matches neither
		// branch. The texture changes only if at least one cube is non-null.
		String name = "B_PLAY";
		if(this.getTexture(name).equalsIgnoreCase("play")){
			//start
			MyCube []cubes = cubeView.cubes;
			int count = cubes.length;
			for(int i = 0; i < count; i++){
				MyCube cube = cubes[i];
				if(cube != null){
					cube.setPause(false);
					this.setTexture(name, "pause");
				}
			}
		}else if(this.getTexture(name).equalsIgnoreCase("pause")){
			//pause
			MyCube []cubes = cubeView.cubes;
			int count = cubes.length;
			for(int i = 0; i < count; i++){
				MyCube cube = cubes[i];
				if(cube != null){
					cube.setPause(true);
					this.setTexture(name, "play");
				}
			}
		}
	}
	
	@Override
	public void notifyIndex(int _index, String fm) {
		// Called by the cube as each queued step runs. _index counts from the start of the last
		// runBatch, which setPresetFormula begins at startFormulaIndex, so the sum names the tile:
		// with startFormulaIndex 2, an _index of 0 means formula_2. Negative indices are ignored.
		if(_index < 0){
			log.debug("Callback index="+_index);
			return;
		}
		if(busySwitch){
			System.out.println("busySwitch");
			return;
		}
		
		int index = startFormulaIndex + _index;
		
		String name = "formula_" + index;
		String indicatorName = "_indicator";
		MyBody mbIndicator = this.getMyBodyByName(indicatorName);
		MyBody mb = this.getMyBodyByName(name);

		if(mbIndicator == null || mb == null) return;
		
		// The indicator is first snapped to the tile's left edge and put behind the tiles, then
		// animated across the tile.
		float indicatorWidth = this.formulatEleWidth * indicatorRatio;
		mbIndicator.getDef().setPosition_x(mb.getDef().getPosition_x() - formulatEleWidth + indicatorWidth);
		mbIndicator.getDef().setPosition_y(mb.getDef().getPosition_y());
		this.setActive(indicatorName, false);
		this.sendToBack(indicatorName);
		reDrawBody(indicatorName);
		
		MyBodyUserData mud = this.getBodyInfoByName(indicatorName);
		MyRectangleShape shape = (MyRectangleShape) mud.myBody.getShapeList().get(0);
		
		mud.myBody.getDef().setPosition_x(mb.getDef().getPosition_x() - formulatEleWidth + indicatorWidth);
		// The indicator shrinks to half width 2, and the SCALE_XY tween then grows it to the
		// element width while POS_XY moves it onto the step's centre.
		shape.setHalfWidth(2);
		
		float ratio = 1;
		// A step whose text ends in 2 animates for twice the duration: 0.5 becomes 1.0.
		if(fm.endsWith("2")){
			ratio = 2;
		}
		Timeline timeline = Timeline.createSequence()
		.beginParallel()
		.push(Tween.to(mud, MyAccessor.POS_XY,currentItemDuration*ratio).target(mb.getDef().getPosition_x(), mb.getDef().getPosition_y()).ease(Quad.INOUT))
		.push(Tween.to(mud, MyAccessor.SCALE_XY, currentItemDuration*ratio).target(this.formulatEleWidth, shape.getHalfHeight()).ease(Quad.INOUT))
		.end();
		// Each timeline gets its own AnimateEnd, so onEvent reads the index of the timeline that
		// completes, even when the next step has started.
		timeline.setCallback(animateEnd = new AnimateEnd());
		animateEnd.setIndex(index, fm);
		timeline.start(tweenManager);
	}
	
	/**
	 * First tile of the batch queued on the cube; notifyIndex adds it to the cube's relative step
	 * index, and AnimateEnd sets it to the step count after the last step.
	 */
	private int startFormulaIndex;
	//preset formula at startFormulaIndex.
	private void setPresetFormula(int startFormulaIndex){
		// Rebuilds the main cube at step startFormulaIndex of the current item and queues the
		// remaining steps, paused. It applies the slider size, the item's pieces, monitors and
		// per-face masks, then the paths and optional pre-formula inside the preset bracket. The
		// parameter shadows the field of the same name, and callers pass the field.
		TutorialItem item = currentItem;
		MyCube cube = cubeView.getCube();
		cube.setLetSize(currentItemSize);
		cube.reset();
		cube.setCorner(item.getCorner());
		cube.setEdge(item.getEdge());
		cube.setCenter(item.getCenter());				
		//monitor
		cube.setMonitorCorner(item.getMonitorCorner());
		cube.setMonitorEdge(item.getMonitorEdge());
		cube.setMonitorCenter(item.getMonitorCenter());
			
		if(item.getEdgeValidFace().keySet().size() > 0){
			for(Character c:item.getEdgeValidFace().keySet()){
				cube.setEdgeMask(c, item.getEdgeValidFace().get(c));
			}
		}
		if(item.getCornerValidFace().keySet().size() > 0){
			for(Character c:item.getCornerValidFace().keySet()){
				cube.setCornerMask(c, item.getCornerValidFace().get(c));
			}
		}
		
		cube.beginPreset();
		cube.setEdgeDirAndPath(item.getEdgeDirAndPath());
		cube.setCornerDirAndPath(item.getCornerDirAndPath());
		if(item.getPreFormula() != null){
			log.info("preformula=" + item.getPreFormula());
			cube.getOperatorTask().runBatch(item.getPreFormula());
		}
		// Steps before the chosen tile run in order inside the preset, so the cube reaches that
		// tile's state: with 6 steps and a start of 2, steps 0 and 1 run here and steps 2 to 5 are
		// queued below.
		for(int i = 0; i < startFormulaIndex; i++){
			cube.run(itemFormulas.get(i));
		}

		cube.preset();
		cube.endPreset();
		// The slider duration, not the item's own, becomes the animation speed.
		cube.setAnimateDuration(currentItemDuration);

		resetFormulaIndicator(startFormulaIndex);
		StringBuffer sb = new StringBuffer();
		// The remaining steps are joined back into a single string for runBatch.
		for(int i = startFormulaIndex; i < itemFormulas.size(); i++){
			sb.append(itemFormulas.get(i));
		}
		// With nothing left, as when the start equals the step count after playback has finished,
		// nothing is queued and B_PLAY keeps its texture.
		if(sb.toString().trim().length() != 0){
			setTexture("B_PLAY", "play");
			String formulas = sb.toString();
			cube.setCallBack(this);
			cube.setPause(true);
			cube.runBatch(formulas);
		}
	}
	
	/**
	 * Tween callback bound to one indicator timeline; it remembers which tile that timeline
	 * animated, so the end-of-step handling applies to the right step.
	 */
	class AnimateEnd implements TweenCallback {
		
		int index = 0;

		public void setIndex(int index, String fm) {
			this.index = index;
		}
		
		public int getIndex(){
			return index;
		}

		@Override
		public void onEvent(int type, BaseTween<?> source) {
			// On completion the indicator moves just past the tile's right edge at its normal
			// width, marking the step done.
			if(type == TweenCallback.COMPLETE){
				String name = "formula_" + index;
				String indicatorName = "_indicator";
				MyBody mbIndicator = CubeTutorial.this.getMyBodyByName(indicatorName);
				MyBody mb = CubeTutorial.this.getMyBodyByName(name);

				if(mbIndicator == null || mb == null) return;
				
				MyBodyUserData mud = CubeTutorial.this.getBodyInfoByName(indicatorName);
				MyRectangleShape shape = (MyRectangleShape) mud.myBody.getShapeList().get(0);
				
				float indicatorWidth = CubeTutorial.this.formulatEleWidth * indicatorRatio;
				
				mud.myBody.getDef().setPosition_x(mb.getDef().getPosition_x() + formulatEleWidth + indicatorWidth);
				shape.setHalfWidth(indicatorWidth);
				CubeTutorial.this.reDrawBody(indicatorName);
				
				//last one;
				if(CubeTutorial.this.itemFormulas.size()-1 == index){
					System.out.println("Finish play");
					String playButton = "B_PLAY";
					CubeTutorial.this.setTexture(playButton, "noplay");
					startFormulaIndex = CubeTutorial.this.itemFormulas.size();
				}
			}
		}
	}
	
	@Override
	public boolean touchDown(float x, float y, String touchObjectName) {
		// Records where a touch on a group or item row began, so touchUp can tell a swipe from a
		// tap. The camera controller is enabled only for touches that hit no body.
		touchDownX = 0;
		
		super.touchDown(x, y, touchObjectName);
		cubeView.getCamController().setValid(touchObjectName == null);
		if(touchObjectName == null){
			setMyBodyText("B_INFO", "");
		}else{
			touchDownOnGroup = false;
			touchDownOnItem = false;
			if(touchObjectName.startsWith("group_")){
				touchDownX = x;
				lastTouchDownObject = touchObjectName;
				touchDownOnGroup = true;
			}else if(touchObjectName.startsWith("item_")){
				touchDownX = x;
				lastTouchDownObject = touchObjectName;
				touchDownOnItem = true;
			}
			// An item tap during playback, when B_PLAY shows neither play nor noplay, only
			// produces a warning here.
			if(touchObjectName.startsWith("item_") && !currentIsGroup && !this.getTexture("B_PLAY").equalsIgnoreCase("play") && !this.getTexture("B_PLAY").equalsIgnoreCase("noplay")){
				setMyBodyText("B_INFO", "Please stop it first!");
			}
		}
		return false;//arbitrary
	}

	
	/**
	 * Swipe state shared by touchDown, touchDragged and touchUp: the touch-down x, the last drag
	 * offset from it, and which kind of row the touch began on.
	 */
	private float touchDownX = 0;
	private float touchDownDeltaX = 0;
	private boolean touchDownOnGroup = false;
	private boolean touchDownOnItem = false;
	@Override
	public boolean touchUp(float x, float y, String touchObjectName) {
		// Dispatches a released touch. Swipes on rows are checked first and return, then B_BACK,
		// then tile and button actions; the touched name is saved for the double-tap test only if
		// no earlier branch has returned.
		super.touchUp(x, y, touchObjectName);
		cubeView.getCamController().setValid(touchObjectName == null);
		if(touchObjectName == null){
			lastTouchUpObject = null;
			setMyBodyText("B_INFO", "");
			return false;//arbitrary
		}
		// A row touch that ends more than 30 units sideways is a swipe: down at 500 and up at 440
		// is -60, which moves to the next page, while up at 540 moves to the previous one.
		int delta = 30;
		if(touchDownOnGroup && Math.abs(x - touchDownX) > delta){
			System.out.println("touchDownX="+touchDownX + " DeltaX="+(x-touchDownX));
			if(x - touchDownX < 0){
				switchGroupPage(selectedGroupPage+1);
				//touch move to left
			}else{
				switchGroupPage(selectedGroupPage-1);
				//touch move to right
			}
			lastTouchDownObject = null;
			touchDownOnGroup = false;
			return true;
		}else if(touchDownOnItem && Math.abs(x - touchDownX) > delta){
			System.out.println("touchDownX="+touchDownX + " DeltaX="+(x-touchDownX));
			if(x - touchDownX < 0){
				switchItemPage(selectedItemPage+1);
				//touch move to left
			}else{
				switchItemPage(selectedItemPage-1);
				//touch move to right
			}
			lastTouchDownObject = null;
			touchDownOnItem = false;
			return true;
		}else if(touchObjectName.equalsIgnoreCase("B_BACK")){
			// Back on the group list closes the layer unless the cube is busy; on an item list it
			// returns to the groups and resets the item page to 1.
			if(currentIsGroup){
				MyCube cube = cubeView.getCube();
				if(cube.isBusy()){
					this.setMyBodyText("B_INFO", "Please stop it first!");
				}else{
					this.closeScreenLayer();
					if(cubeMainOpe != null)  cubeMainOpe.resetUI();
				}			
			}else{
				this.showGroup();
				this.showGroupPage();
				selectedItemPage = 1;
			}
			return true;
		}
		if(this.cubeView == null) return false;

		if(touchObjectName.startsWith("page_") && this.currentIsGroup){
			// page_3 decodes to 3; currentIsGroup decides which list it pages.
			int pageNumber = Integer.decode(touchObjectName.replace("page_", ""));
			switchGroupPage(pageNumber);
		}else if(touchObjectName.startsWith("page_")  && !this.currentIsGroup){
			int pageNumber = Integer.decode(touchObjectName.replace("page_", ""));
			switchItemPage(pageNumber);
		}else if(touchObjectName.startsWith("item_") && !currentIsGroup){
			switchItem(touchObjectName);
		}else if(touchObjectName.startsWith("B_PLAY")){
			if(currentItem != null){
				playOrPause(currentItem);
			}
		}else if(touchObjectName.startsWith("B_RESET")){
			if(currentItem != null){
				resetCube(currentItem);
				resetFormulaIndicator(0);
			}
		}
		
		if(touchObjectName.equalsIgnoreCase("B_SHARE")){
			if(Entry.requestHandler != null)
				Entry.requestHandler.share(null);
			return true;
		}
		
		if(touchObjectName.startsWith("group_")){
			try {
				// Both group_3 and group_pic_3 decode to 3. The item list opens at
				// selectedItemPage, which only B_BACK resets.
				int index = Integer.decode(touchObjectName.replaceAll("group_", "").replaceAll("pic_", ""));
				currentGroup = tutorial.getGroups().get(index);
				log.info(currentGroup.toString());
				showGroupItem();
				showGroupItemPage();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		
		if(touchObjectName.startsWith("formula_")){
			log.info("touched formula=" + touchObjectName);
			if(cubeView.getCube().isBusy()){
				this.setMyBodyText("B_INFO", "Please stop it first");
				System.out.println("Please stop it first");
			}else{			
				// A second consecutive tap on the same tile while the cube is idle toggles
				// play/pause; a tap on any other tile re-presets the cube at that step, with the
				// earlier steps already applied.
				if(lastTouchUpObject != null && touchObjectName.equalsIgnoreCase(lastTouchUpObject)){
					if(currentItem != null){
						playOrPause(currentItem);
						lastTouchUpObject = null;
					}
				
				}else{
					startFormulaIndex = Integer.decode(touchObjectName.replaceAll("formula_", ""));
					System.out.println("select formula index="+startFormulaIndex);
					setPresetFormula(startFormulaIndex);
				}
			}
		}
		if(touchObjectName.equalsIgnoreCase("T_SIZE")){
			this.setMyBodyText("B_INFO", "");
		}	
		//Tab_Descript
		if(touchObjectName.equalsIgnoreCase("B_DETAIL")){
			System.out.println("B_DETAIL");
			// Opens the descriptor layer with the tutorial's description on the group list, or
			// with the current group's name, description and goal picture on an item list.
			CubeDescriptor cd = (CubeDescriptor) this.loadScreenLayer("CubeDescriptor");
			System.out.println("currentIsGroup="+this.currentIsGroup);
			if(this.currentIsGroup){
				if(tutorial.getDescript() != null){
					cd.setText(" ", tutorial.getDescript(), "");
				}
			}else if(this.currentGroup != null && currentGroup.getDesc() != null){
				cd.setText(currentGroup.getName(), currentGroup.getDesc(), currentGroup.getGoalPicture());
			}
		}
		
		if(touchObjectName.equalsIgnoreCase("B_EYE")){
			// The render flags are static, so the toggle outlasts this layer.
			CubeGlobalConfigure.renderEye = !CubeGlobalConfigure.renderEye;
			this.setTexture("B_EYE", CubeGlobalConfigure.renderEye ? "front":"front_d");				
			return true;
		}	
		if(touchObjectName.equalsIgnoreCase("B_AXIS")){
			CubeGlobalConfigure.renderAxis = !CubeGlobalConfigure.renderAxis;
			this.setTexture("B_AXIS", CubeGlobalConfigure.renderAxis ? "xyz":"xyz_d");
		}
		
		lastTouchUpObject = touchObjectName;
		setMyBodyText("B_INFO", "");
		
		if(touchObjectName != null) return true;//an object was selected
		
		return false;//arbitrary
	}
	/**
	 * Handles three kinds of drag: the duration knob, the size knob, and sliding the visible group
	 * or item rows with the finger while a swipe is in progress.
	 */
	@Override
	public boolean touchDragged(float x, float y, String dragedObjectName) {
		super.touchDragged(x, y, dragedObjectName);
		if(dragedObjectName == null){
			return false; //arbitrary
		}else{
			cubeView.camController.setValid(dragedObjectName == null);
			// The knob's x is clamped to the track, then mapped back to a duration: at
			// maxDurationX the ratio is 1 and the duration 2.0, and at the track's midpoint it is
			// 1.05. Only cubes[0] gets the new speed directly; currentItemDuration carries it into
			// later presets and indicator tweens.
			if(dragedObjectName.equalsIgnoreCase("T_DURATION")){
				MyBody mbDuration = this.getMyBodyByName("T_DURATION");
				float posx;
				if(x < this.minDurationX){
					mbDuration.getDef().setPosition_x(minDurationX);
					posx = minDurationX;
				}else 	if(x > this.maxDurationX){
					mbDuration.getDef().setPosition_x(maxDurationX);
					posx = maxDurationX;
				}else{
					mbDuration.getDef().setPosition_x(x);
					posx = x;
				}
				reDrawBody("T_DURATION");
				float ratio =  (posx - minDurationX) / (maxDurationX-minDurationX);
				float duration = (this.itemMaxDuraion-this.itemMinxDuraion) * ratio + this.itemMinxDuraion;
				currentItem.setDuration(duration);
				currentItemDuration = duration;
				this.cubeView.cubes[0].setAnimateDuration(duration);
			}else if(dragedObjectName.equalsIgnoreCase("T_SIZE")){
				MyBody mbSize = this.getMyBodyByName("T_SIZE");

				// Size changes are refused during playback, because applying one rebuilds the cube
				// through setPresetFormula at startFormulaIndex.
				if(!this.getTexture("B_PLAY").equalsIgnoreCase("play") && !this.getTexture("B_PLAY").equalsIgnoreCase("noplay")){
					setMyBodyText("B_INFO", "Please stop it first!");
					return false;
				}
				
				float posx;
				if(x < this.minSizeX){
					mbSize.getDef().setPosition_x(minSizeX);
					posx = minSizeX;
				}else 	if(x > this.maxSizeX){
					mbSize.getDef().setPosition_x(maxSizeX);
					posx = maxSizeX;
				}else{
					mbSize.getDef().setPosition_x(x);
					posx = x;
				}
			
				reDrawBody("T_SIZE");
				float ratio =  (posx - minSizeX) / (maxSizeX-minSizeX);
				float hfSize = (this.itemMaxSize-this.itemMinxSize) * ratio + this.itemMinxSize;
				currentItem.setLetSize(hfSize);
				currentItemSize = hfSize;
				setPresetFormula(startFormulaIndex);
			}
			
			// Rows follow the finger only when there is more than one page; on each drag event
			// every row on the page is offset by the distance from the touch-down x.
			if(touchDownOnGroup && lastTouchDownObject.startsWith("group_")){
				if(maxGroupPage == 1) return true;
					
				int start = (selectedGroupPage-1) * groupCountPerPage;
				int end = start + groupCountPerPage;
					
				touchDownDeltaX = x - touchDownX;
					
				for(int i = start; i < end; i++){
					String name = "group_" + i;
					MyBody mb = this.getMyBodyByName(name);
					if(mb != null){
						float groupX = getMyBodyByName(name).getDef().getPosition_x();
						float groupY = getMyBodyByName(name).getDef().getPosition_y();
						setPosition(name, touchDownDeltaX + groupX, groupY);
					}
					String picName = "group_pic_"+i;
					if(this.getMyBodyByName(picName) != null){
						float groupX = getMyBodyByName(picName).getDef().getPosition_x();
						float groupY = getMyBodyByName(picName).getDef().getPosition_y();
						setPosition(picName, touchDownDeltaX + groupX, groupY);
					}
				}
			}else if(touchDownOnItem && lastTouchDownObject.startsWith("item_")){
				if(maxItemPage == 1) return true;
				
				// All four bodies of each item row on the page move together.
				int start = (selectedItemPage-1) * itemCountPerGroup;
				int end = start + itemCountPerGroup;
					
				touchDownDeltaX = x - touchDownX;
					
				for(int i = start; i < end; i++){
					String name = "item_" + i + "_bg";
					MyBody mb = this.getMyBodyByName(name);
					if(mb != null){
						float groupX = getMyBodyByName(name).getDef().getPosition_x();
						float groupY = getMyBodyByName(name).getDef().getPosition_y();
						setPosition(name, touchDownDeltaX + groupX, groupY);
					}
					name = "item_" + i + "_pic";
					if(this.getMyBodyByName(name) != null){
						float groupX = getMyBodyByName(name).getDef().getPosition_x();
						float groupY = getMyBodyByName(name).getDef().getPosition_y();
						setPosition(name, touchDownDeltaX + groupX, groupY);
					}
					
					name = "item_" + i + "_desc";
					if(this.getMyBodyByName(name) != null){
						float groupX = getMyBodyByName(name).getDef().getPosition_x();
						float groupY = getMyBodyByName(name).getDef().getPosition_y();
						setPosition(name, touchDownDeltaX + groupX, groupY);
					}
					name = "item_" + i + "_formula";
					if(this.getMyBodyByName(name) != null){
						float groupX = getMyBodyByName(name).getDef().getPosition_x();
						float groupY = getMyBodyByName(name).getDef().getPosition_y();
						setPosition(name, touchDownDeltaX + groupX, groupY);
					}
				}
			}
			return true; //arbitrary
		}
	}
	
	@Override
	public boolean keyDown(int keycode) {
		// Escape behaves like B_BACK on the group list even while an item list is showing: it
		// closes the layer unless the cube is busy.
		switch(keycode){
		case Keys.ESCAPE:
			MyCube cube = cubeView.getCube();
			if(cube.isBusy()){
				this.setMyBodyText("B_INFO", "Please stop it first!");
			}else{
				this.closeScreenLayer();
				if(cubeMainOpe != null)  cubeMainOpe.resetUI();
			}
			// handled here, so CubeMain below does not close the menu as well
			return true;
		}
		return false;
	}
	
	@Override
	public void closeScreenLayer() {
		// Detaches this layer as the main cube's step callback before closing, so notifyIndex is
		// no longer called on it.
		cubeView.getCube().setCallBack(null);
		super.closeScreenLayer();
	}
	
	@Override
	public void closeScreen() {
		// Same detachment when the whole screen closes.
		cubeView.getCube().setCallBack(null);
		super.closeScreen();
	}

}
