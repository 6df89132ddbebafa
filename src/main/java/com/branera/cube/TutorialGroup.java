/*
 * Plain holder for one tutorial stage, with accessors only and no logic; items are filled in after
 * construction.
 */
package com.branera.cube;

import java.util.ArrayList;
import java.util.List;

/**
 * One stage of a tutorial: a name, a goal picture, a description and its items.
 */
public class TutorialGroup {
	private String name;
	private String goalPicture;
	private String desc;
	/**
	 * Created here and returned as the live list by getItems, so items are added through that
	 * getter; there is no setter for it.
	 */
	private List<TutorialItem> items = new ArrayList<TutorialItem>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGoalPicture() {
		return goalPicture;
	}

	public void setGoalPicture(String goalPicture) {
		this.goalPicture = goalPicture;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public List<TutorialItem> getItems() {
		return items;
	}

	@Override
	public String toString() {
		// Prints only the item count, not the items themselves.
		return "TutorialGroup [name=" + name + ", items=" + items.size() + "]";
	}
}
