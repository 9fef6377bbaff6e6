/*
 * Abstract base for rule editors. It places one GridBagPanel that fills the whole customizer under
 * a titled border showing the rule's display name, and subclasses add their widgets to that panel.
 * It also fixes the preferred size at the first real size it sees and notifies an optional
 * property listener whenever it is hidden.
 */
package com.zerog.ia.designer.customizers;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

import unnamed.BaseCustomizer;
import unnamed.CustomizerComponent;
import unnamed.DesignerBorder;
import unnamed.DesignerFonts;
import unnamed.GridBagPanel;

/**
 * <p>
 * Title: RuleDashboard
 * </p>
 * <p>
 * Description: abstract class for creating a rule dashboard
 * </p>
 * 
 */

public abstract class RuleDashboard extends BaseCustomizer implements
        CustomizerComponent {

    private String title="Rule";
    public GridBagPanel panel;
    private int gap=3;
    private int inset=gap;
    public boolean dirty=false;
    private Dimension cachedPreferredSize=null;

    public RuleDashboard(String installPieceString) {
        super(installPieceString);
        this.title=installPieceString;
        // Clears the inherited support reference.
        super.support=null;
        this.panel=new GridBagPanel();
        this.panel.setFont(BaseCustomizer.contentFont);
        // The negative top inset (-3) pulls the content panel up under the border title to close
        // the gap; the other three sides get a 3-pixel inset.
        addWithConstraints(this.panel,0,0,GridBagConstraints.REMAINDER,GridBagConstraints.REMAINDER,GridBagConstraints.BOTH, new Insets(-1*gap,inset,inset,inset),GridBagConstraints.CENTER,1.0,1.0);
        // The title is padded with a space on each side, so a rule named "Platform" shows as "
        // Platform " in the border.
        this.setBorder(BorderFactory.createTitledBorder(new DesignerBorder(),new StringBuffer().append(' ').append(this.title).append(' ').toString(),TitledBorder.LEFT,TitledBorder.TOP,DesignerFonts.borderTitleFont));
    }

    /**
     * Copies the parent's background through to the inner panel; this needs a parent, since
     * getParent() is dereferenced.
     */
    public void resetFont() {
        this.setBackground(this.getParent().getBackground());
        this.panel.setBackground(this.getBackground());
    }

    /**
     * Until a size larger than 1x1 is seen, the current size is returned but not kept. For
     * example, 0x0 before layout is returned and the cache stays empty; the first 300x120 is
     * cached and returned from then on, even if the component is later resized.
     */
    public Dimension getPreferredSize() {
        if (this.cachedPreferredSize==null) {
            Dimension rawSize=super.getSize();
            if ((rawSize.width>1)&&(rawSize.height>1)) {
                this.cachedPreferredSize=rawSize;
            }
            return rawSize;
        } else {
            return this.cachedPreferredSize;
        }
    }

    /**
     * Hiding fires propertyChange with a null event before the component goes away, so any
     * listener set here must accept null.
     */
    public void setVisible(boolean flag) {
        if (!flag && this.propertyListener != null) {
            this.propertyListener.propertyChange(null);
        }
        super.setVisible(flag);
    }

    /**
     * Optional listener told when the dashboard is hidden; null means no notification.
     */
    public PropertyChangeListener propertyListener;

}
