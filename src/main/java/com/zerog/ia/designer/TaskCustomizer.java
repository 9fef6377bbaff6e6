package com.zerog.ia.designer;

import com.zerog.ia.installer.InstallPiece;

import java.awt.Graphics;
import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.beans.Customizer;

import unnamed.ZeroGCustomizerPanel;
import unnamed.ZeroGHeader;

abstract public class TaskCustomizer extends ZeroGCustomizerPanel implements Customizer{

	public ZeroGHeader anchor;
	/** The anchor under the names the designer window and the installer tab use. */
	public ZeroGHeader tab;
	public ZeroGHeader tabButton;

	public TaskCustomizer(ZeroGHeader anchor){
		super();
		this.anchor = anchor;
		this.tab = anchor;
		this.tabButton = anchor;
	}

	/**
	 * Paints background-colored strips on the left edge beside the anchor header. For a header at
	 * screen y 120 and this panel at 100, with height 24, the rects cover y 20 to 44 and 19 to 45.
	 */
	public void paint(Graphics g){
		super.paint(g);
		try{
			Point headerPoint = anchor.getLocationOnScreen();
			Point ownPoint = this.getLocationOnScreen();
			int yStart = headerPoint.y - ownPoint.y;
			int yEnd = yStart + anchor.getSize().height;
			g.setColor(this.getBackground());
			g.fillRect(0, yStart, 3, (yEnd-yStart));
			g.fillRect(1, yStart-1, 2, (yEnd-yStart+2));
		}catch(IllegalComponentStateException e){
		}
	}

	abstract public void createUI();
	/**
	 * Default edit operations do nothing useful; subclasses override them.
	 */
	public void cut(){System.err.println("Default Cut Action Performed");}
	public void copy(){}
	public void paste(){}
	public void delete(){}
	public boolean acceptsPiece(InstallPiece piece){
		return false;
	}
	/** The Edit menu's commands, sent by the designer window to the tab shown. */
	public void cutSelection(){cut();}
	public void copySelection(){copy();}
	public void pasteSelection(){paste();}
	public void clearSelection(){delete();}
	public boolean canPaste(InstallPiece piece){
		return acceptsPiece(piece);
	}
	public boolean validatePiece(InstallPiece piece){
		return acceptsPiece(piece);
	}
	/**
	 * Hooks of the tab's life, which tabs with something to do override: shown, hidden, the
	 * project's data to be read again, the view to be redrawn, the project just set.
	 */
	public void activate(){}
	public void deactivate(){}
	public void loadData(){}
	public void refreshView(){repaint();}
	public void afterSetObject(){}
}
