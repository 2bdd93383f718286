package com.popup.dialog;

/**
 * One entry of a {@link QuickAction} menu: an id handed back on click and a title. A sticky item
 * leaves the menu open after its click.
 */
public class ActionItem {
	private final int actionId;
	private final String title;
	private boolean sticky;

	public ActionItem(int actionId, String title) {
		this.actionId = actionId;
		this.title = title;
	}

	public int getActionId() {
		return actionId;
	}

	public String getTitle() {
		return title;
	}

	public void setSticky(boolean sticky) {
		this.sticky = sticky;
	}

	public boolean isSticky() {
		return sticky;
	}
}
