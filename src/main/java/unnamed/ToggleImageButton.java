/*
 * Implements an image toggle button on top of ImageButton: it keeps a selected flag, coordinates
 * it with a ToggleGroup, and paints one of the ButtonImageSet images according to enabled,
 * pressed, mouse-over and selected state. Mouse handling drives everything: a release inside the
 * minimum-size bounds flips the selection through updateSelection, then fires an ItemEvent to the
 * item listeners and an ActionEvent carrying the label. getPreferredSize assigns buttonWidth and
 * buttonHeight, which paintRaised and paintPressed read, so the button must be sized by layout
 * before those helpers draw at the right size.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class ToggleImageButton extends ImageButton implements ItemSelectable {
    
	/**
	 * Each color is read from a system property through Color.getColor, which yields null when the
	 * property is missing or cannot be decoded as a color.
	 */
	private static final Color buttonBorderTop = Color.getColor("ia.designer.color.button.border.top");
	private static final Color buttonInterior = Color.getColor("ia.designer.color.button.interior");
	private static final Color buttonBorderBottom = Color.getColor("ia.designer.color.button.border.bottom");
	private static final Color buttonHighlight1 = Color.getColor("ia.designer.color.button.highlight1");
	private static final Color buttonHighlight2 = Color.getColor("ia.designer.color.button.highlight2");
	private static final Color buttonMouseoverHighlight1 = Color.getColor("ia.designer.color.button.mouseover.highlight1");
	private static final Color buttonMouseoverHighlight2 = Color.getColor("ia.designer.color.button.mouseover.highlight2");

    public ToggleGroup group;
    /**
     * Buttons built without an explicit group all register with this one static instance, so they
     * share its group state.
     */
    public static ToggleGroup defaultGroup = new ToggleGroup();
    
	/**
	 * Head of the AWTEventMulticaster chain; null while no listener is registered, which
	 * fireItemEvent checks before calling it.
	 */
	public transient ItemListener itemListener;
	public boolean active = true;
	
	public boolean selected = false;

    /**
     * fillColor backs the pressed and selected looks: it fills behind the down image and the inner
     * rounded rectangle, and paintPressed derives its edge lines from it.
     */
    public Color fillColor = Color.red, borderColor = Color.red;
    
	public ToggleImageButton() {
		this("", new ButtonImageSet(), defaultGroup);
	}
	
	public ToggleImageButton(String label, ButtonImageSet ib) {
		this(label, ib, defaultGroup);
	}
	
	public ToggleImageButton(String label, ButtonImageSet ib, ToggleGroup group) {
		super(label, ib);
		this.group = group;
		if(selected && this.group != null) {
			this.group.setSelected(this);
		}
		// Enabling the mouse mask makes processMouseEvent receive presses, releases, enters and
		// exits even before any mouse listener exists; the adapter added below only requests focus
		// on a press.
		enableEvents(AWTEvent.ITEM_EVENT_MASK |
			AWTEvent.MOUSE_EVENT_MASK | 
			AWTEvent.COMPONENT_EVENT_MASK);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent evt) {
				requestFocus();
			}
		});
		setFont(DesignerFonts.buttonFont);
	}

	/**
	 * Sets the flag only: no group update, no repaint and no ItemEvent; updateSelection is the
	 * group-aware path that also repaints.
	 */
	public synchronized void setSelected(boolean b) {
		selected = b;
	}
	
	/**
	 * A request to deselect is overruled while the group still names this button: if
	 * group.getSelected() returns this button, updateSelection(false) turns b into true and the
	 * button stays selected. With a null group the flag is set as given.
	 */
	public synchronized void updateSelection(boolean b) {
		if(group != null) {
			if(b) {
				group.setSelected(this);
			}else if(group.getSelected() == this) {
				b = true;
			}
		}
		setSelected(b);
		repaint();
	}

	public synchronized boolean isSelected() {
		return selected;
	}

	public Object[] getSelectedObjects() {
		if(selected) {
			Object o[] = new Object[1];
			o[0] = label;
			return o;
		}
		return null;
	}

	/**
	 * Listeners are chained with AWTEventMulticaster, so adding the same listener twice makes it
	 * hear each event twice; the item mask stays enabled after removeItemListener.
	 */
	public synchronized void addItemListener(ItemListener il) {
		itemListener = AWTEventMulticaster.add ( itemListener, il);
		enableEvents(AWTEvent.ITEM_EVENT_MASK);
	}

	public synchronized void removeItemListener (ItemListener il) {
		itemListener = AWTEventMulticaster.remove( itemListener, il);
	}


    /**
     * x and y start as the last pixel coordinates and, in image mode, become the down image size.
     * Labels are centred vertically with y/2 + fontHeight/2 - maxDescent + 1; for y = 24, font
     * height 16 and descent 4 the baseline is 17. Pressed and selected looks draw at x 18 and one
     * pixel lower than the raised looks at x 15, so the text appears pushed in.
     */
    public void paint ( Graphics g ) {
        int x = getSize().width - 1;
        int y = getSize().height - 1;
        FontMetrics fm = null;
        Font f = getFont();
        if(f != null)
            fm = getFontMetrics(f);

        // Display mode 2 draws the state images, mode 1 paints the wrapped component
        if ( displayMode == 2 ) {
        	ButtonImageSet ib = (ButtonImageSet) content;
            if ( ib != null ) {
            	// Image.getHeight and getWidth return -1 while the image size is not yet known,
            	// with this button as the observer to be told later.
            	y = ib.getDownImage().getHeight(this);
				x = ib.getDownImage().getWidth(this);
            }
          
            // A disabled button with an image set draws only the up image and label, ignoring
            // pressed, hover and selection.
            if ( !isEnabled() ) {
            	if ( ib != null ) {
                    g.drawImage(ib.getUpImage(), 0, 0, this);
                    g.setColor ( ZeroGColorScheme.getTextColor() );
                    g.drawString(label, 15, y/2 + fm.getHeight()/2 - fm.getMaxDescent()+1 );
            	}
            }else if ( pressed )
            {
                // Pressed with the pointer still over the button: a selected button shows the down
                // image over a fillColor background, plus an inner rounded fill and the shifted
                // label unless flat is set.
                if ( mouseOver ) {
                    if ( selected ){
                    	if ( ib != null ) {
                            g.setColor(fillColor);
                            g.fillRect(0, 0, x, y);
                            g.drawImage(ib.getDownImage(), 0, 0, this);
                            if (!flat)
                            {
                            	g.setColor (fillColor); 
                            	g.fillRoundRect(3,3,x-6,y-6,3,3);                                
                                g.setColor ( ZeroGColorScheme.getTextColor() );
                                g.drawString(label, 18, y/2 + fm.getHeight()/2 - fm.getMaxDescent()+2 );                            	
                            }
                    	}else{
                            g.setColor ( ZeroGColorScheme.getTextColor() );
                            g.drawString(label, 18, y/2 + fm.getHeight()/2 - fm.getMaxDescent()+2 );
                    	}
                    }else{
                    	if ( ib != null ) {
                            g.setColor(fillColor);
                            g.fillRect(0, 0, x, y);
                    	    g.drawImage(ib.getDownImage(), 0, 0, this);
                            g.setColor ( ZeroGColorScheme.getTextColor() );
                            g.drawString(label, 15, y/2 + fm.getHeight()/2 - fm.getMaxDescent()+2 );
                    	}else{
                            g.setColor ( ZeroGColorScheme.getTextColor() );
                            g.drawString(label, 15, y/2 + fm.getHeight()/2 - fm.getMaxDescent()+1 );
                    	}
                        // Painting puts the flag back to true while the group still names this
                        // button. A null group is skipped.
                        if ( group != null && group.getSelected() == this ) {
                            selected = true;
                        }
                    }
                }else {
                    // Pressed with the pointer off the button: a selected button keeps the down
                    // look, while an unselected one shows the rollover-down image.
                    if ( selected ){
                    	if ( ib != null ) {
                            g.setColor(fillColor);
                            g.fillRect(0, 0, x, y);
                    	    g.drawImage(ib.getDownImage(), 0, 0, this);
                            if (!flat)
                            {
                            	g.setColor (fillColor); 
                            	g.fillRoundRect(3,3,x-6,y-6,3,3);                                 
                            }
                            g.setColor ( ZeroGColorScheme.getTextColor() );
                            g.drawString(label, 18, y/2 + fm.getHeight()/2 - fm.getMaxDescent()+2 );                            
                    	}else{
                            g.setColor ( ZeroGColorScheme.getTextColor() );
                            g.drawString(label, 18, y/2 + fm.getHeight()/2 - fm.getMaxDescent()+2 );
                    	}
                    }else{
                    	if ( ib != null ) {
                            g.drawImage(ib.getRolloverDownImage(), 0, 0, this);
                            g.setColor ( ZeroGColorScheme.getTextColor() );
                            g.drawString(label, 15, y/2 + fm.getHeight()/2 - fm.getMaxDescent()+1 );
                    	}else{
                            g.setColor ( ZeroGColorScheme.getTextColor() );
                            g.drawString(label, 15, y/2 + fm.getHeight()/2 - fm.getMaxDescent()+1 );
                    	}
                        if ( group != null && group.getSelected() == this ) {
                            selected = true;
                        }
                     }
                 }
            }else {
                // Not pressed: selected buttons go to paintPressed and the rest to paintRaised,
                // with the rollover image chosen only while the pointer is over the button.
                if ( mouseOver ) {
                    if ( selected )
                        paintPressed(g, fm, ib.getDownImage() );
                    else {
                        paintRaised(g, fm, ib.getRolloverImage() );
                        if ( group != null && group.getSelected() == this ) {
                            selected = true;
                        }
                    }
                }else {
                    if ( selected )
                        paintPressed(g, fm, ib.getDownImage() );
                    else
                        paintRaised(g, fm, ib.getUpImage() );
                }
            }
        }else if ( displayMode == 1 )
            content.paint ( g );
    }

    /**
     * Draws the image, then a lighter line along the top and a darker one along the bottom, both
     * from the background color, for a raised edge; the bottom goes twice as dark under the
     * special scheme when either platform flag is set. The label baseline uses buttonHeight from
     * getPreferredSize rather than the live size.
     */
    private void paintRaised(Graphics g, FontMetrics fm, Image image ) {
        if ( image != null ) {
            g.drawImage(image, 0, 0, this);
            if ( getBackground() != null ) {
                if ( PlatformFlags.darkerBorders && ColorScheme.isSpecialScheme())
                    g.setColor(getBackground().brighter());
                else
                    g.setColor(getBackground().brighter());
                g.drawLine(0,0,getSize().width, 0);

                if ( (PlatformFlags.darkerBorders || PlatformFlags.escapedFileNames) && ColorScheme.isSpecialScheme())
                    g.setColor(getBackground().darker().darker());
                else
			        g.setColor(getBackground().darker());
			    g.drawLine(0,getSize().height-1,getSize().width, getSize().height-1 );
            }
        }
		g.setColor ( ZeroGColorScheme.getTextColor() );
        g.drawString(label, 15, buttonHeight/2 + fm.getHeight()/2 - fm.getMaxDescent()+1 );
    }

    /**
     * Mirrors paintRaised with the edges swapped: a darker top line and a normally lighter bottom
     * line, both from fillColor, for a sunken edge. The fill covers buttonWidth by buttonHeight
     * first so transparent parts of the image show fillColor; the inner rounded fill is inset 3
     * pixels, e.g. 94 by 24 at (3,3) for a 100 by 30 button.
     */
    private void paintPressed(Graphics g, FontMetrics fm, Image image ) {
        if ( image != null ) {
        	g.setColor (fillColor); 
        	g.fillRect(0,0,buttonWidth,buttonHeight);        		
            g.drawImage(image, 0, 0, this);
            if ( (PlatformFlags.darkerBorders || PlatformFlags.escapedFileNames) && ColorScheme.isSpecialScheme())
                g.setColor(fillColor.darker().darker());
            else
                g.setColor(fillColor.darker());
		    g.drawLine(0,0,getSize().width, 0);

            if ( PlatformFlags.darkerBorders && ColorScheme.isSpecialScheme())
                g.setColor(fillColor.darker());
            else
		        g.setColor(fillColor.brighter());
		    g.drawLine(0,getSize().height-1,getSize().width, getSize().height-1 );            
		    

		    if (!flat)
		    {
            	g.setColor (fillColor); 
            	g.fillRoundRect(3,3,buttonWidth-6,buttonHeight-6,3,3); 		    	
		    }
        }
		g.setColor ( ZeroGColorScheme.getTextColor() );
        g.drawString(label, 18, buttonHeight/2 + fm.getHeight()/2 - fm.getMaxDescent()+2 );
    }

    public void processMouseEvent ( MouseEvent evt ) {
        switch ( evt.getID() ) {
            case MouseEvent.MOUSE_PRESSED:
                // Hit tests use getMinimumSize with strict bounds, so events at coordinate 0 or at
                // exactly the minimum width or height are ignored.
                if(evt.getX() < getMinimumSize().width && evt.getX() > 0 && evt.getY() > 0 && evt.getY() < getMinimumSize().height) {
                    pressed = true;
                    repaint();
                }
                break;
            case MouseEvent.MOUSE_RELEASED:
                // A selected button asks updateSelection(false), and DESELECTED is fired only if
                // the group let the flag drop; an unselected button is selected and SELECTED is
                // always fired. The ActionEvent, with the label as its command, follows every
                // release inside the bounds, even when the group kept the selection.
                if(evt.getX() < getMinimumSize().width && evt.getX() > 0 && evt.getY() > 0 && evt.getY() < getMinimumSize().height) {
                    pressed = false;
    				if ( isSelected() ){
        			    updateSelection ( false );
        			    if ( !isSelected() ) {
    	    			    ItemEvent ie=  new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, this, ItemEvent.DESELECTED);
        			        fireItemEvent ( ie );
        			    }
    				}else{
	        			updateSelection ( true );
	        			ItemEvent ie=  new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, this, ItemEvent.SELECTED);
	        			fireItemEvent ( ie );
    	    		}
                    if(actionListener != null) {
						actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, this.label));
					}
                }
                repaint();
                break;
            case MouseEvent.MOUSE_ENTERED:
                // mouseOver is set only when the entry point lies inside the bounds and cleared on
                // exit only when the point lies outside; paint picks the hover images from this
                // flag.
                if(evt.getX() < getMinimumSize().width && evt.getX() > 0 && evt.getY() > 0 && evt.getY() < getMinimumSize().height) {
                    mouseOver = true;
                }
                repaint();
                break;
            case MouseEvent.MOUSE_EXITED:
                if(evt.getX() > getMinimumSize().width || evt.getX() < 0 || evt.getY() < 0 || evt.getY() > getMinimumSize().height) {
                    mouseOver = false;
                }
                repaint();
                break;
            case MouseEvent.MOUSE_DRAGGED:
                if(evt.getX() > getMinimumSize().width || evt.getX() < 0 || evt.getY() < 0 || evt.getY() > getMinimumSize().height) {
                    mouseOver = false;
                }else {
                    mouseOver = true;
                }
                repaint();
                break;
        }
        super.processMouseEvent(evt);
    }

    public void fireItemEvent(ItemEvent ie) {
		if ( itemListener != null ) {
			itemListener.itemStateChanged(ie);
        }
    }

    /**
     * Besides returning the size, stores it in buttonWidth and buttonHeight for the painting
     * helpers. In image mode the down image decides it and without an image set a fixed 100 wide
     * by 30 high is used; otherwise it is label width plus 1 by font height plus 2, e.g. 60 by 18
     * for a 59-pixel label in a 16-pixel font.
     */
    public Dimension getPreferredSize() {
        int width, height;
        FontMetrics fm;
        Font f;

        if ( displayMode == 2 ) {
            ButtonImageSet ib = (ButtonImageSet) content;
            if ( ib != null ) {
                height = ib.getDownImage().getHeight(this);
                width = ib.getDownImage().getWidth(this);
                buttonHeight = height;
                buttonWidth = width;
            }else {
                buttonHeight = 30;
                buttonWidth = 100;
            }
        }else {
            fm = null;
            f = getFont();
            if(f != null)
                fm = getFontMetrics(f);
            buttonWidth = fm.stringWidth(this.label) + 1;
            buttonHeight = fm.getHeight() + 2;
        }
        return ( new Dimension(buttonWidth,buttonHeight));
    }
}
