/*
 * Builds and runs the designer's actions view, in which a tree of the installer's action pieces
 * sits beside a table with one checkbox column per bundle, above a tabbed pane holding the
 * properties customizer and the rules panel. The buttons and the cut, copy, paste and delete
 * operations change either the installer's top-level actions vector or a piece's visual children,
 * mark the installer dirty, and most of them then go through reloadSelection. That method reloads
 * the tree model, selects the chosen piece again, and passes it to the properties container and
 * the rules panel. ActionsTreeModel reads its structure directly from the installer and the
 * pieces, and it stores expansion state on each piece. ActionsTableModel takes its rows from the
 * tree model's visible-node order, so the two models must agree on that order. The shared
 * refreshing flag stops the expansion listener from acting while a refresh or a reload is under
 * way.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.ActionsContainer;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.MakeExecutable;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;

import unnamed.AlertDialog;
import unnamed.DesignerSettings;
import unnamed.ProgressBarFactory;
import unnamed.TextButton;
import unnamed.DesignerColors;
import unnamed.GridBagPanel;
import unnamed.PlainPanel;
import unnamed.TextLabel;
import unnamed.DesignerFonts;
import unnamed.UiStyler;
import unnamed.ModalDialog;
import unnamed.CustomizerPanel;
import unnamed.TabStyle;
import unnamed.RulesPanel;
import unnamed.TabButton;
import unnamed.DesignerFrame;
import unnamed.HierarchyTreeModel;
import unnamed.HierarchyTableModel;
import unnamed.HierarchyHeader;
import unnamed.HierarchyPanel;
import unnamed.HierarchyCellRenderer;
import unnamed.HierarchyTreeRenderer;
import unnamed.TreeTableTree;
import unnamed.IconButton;
import unnamed.TabPanel;
import unnamed.DesignerUtil;
import unnamed.ClasspathWorker;
import unnamed.TableCache;
import unnamed.MainClassFinder;
import unnamed.WorkerThread;

/**
 * Serves as the ActionListener for each button it creates; every click is dispatched by its event
 * source inside actionPerformed.
 */
public class TActions extends TaskCustomizer implements ActionListener {

    /**
     * Combined tree and table; stays null until createUI has run createTreePanel.
     */
    public HierarchyPanel actionsPanel;
    private ActionsTreeModel treeModel;
    private ActionsTableModel tableModel;
    private boolean busy = false;
    public ActionsContainer actionsContainer;
    public RulesPanel rulesPanel;
    /**
     * Frame whose edit menu states and paste buffer (copiedPiece, takeInstallPiece) this panel
     * drives.
     */
    private DesignerFrame actionState;
    /**
     * Starts true, so the expansion listener ignores events until the first refreshTree completes;
     * ActionsTreeModel.reload also raises it for a while.
     */
    private boolean refreshing = true;

    /**
     * Passed to HierarchyPanel as the width of the tree area.
     */
    public final int panelWidth = 440;
    /**
     * Row height for both the tree and the table renderer; componentShown sizes the column header
     * at 25 per column, the same figure.
     */
    public final int rowHeight = 25;

    private TextButton addFilesButton;
    private TextButton addActionButton;
    private TextButton removeButton;
    private TextButton setClasspathButton;
    private TextButton addLauncherButton;
	private IconButton moveUpButton;
	private IconButton moveDownButton;
	private IconButton moveLeftButton;
	private IconButton moveRightButton;

    /**
     * Last object passed through setSelectedPiece; null when nothing is selected.
     */
    public Object selected;
    /**
     * Set by the Cancel button in the classpath progress dialog; read and reset once that modal
     * dialog closes.
     */
    public boolean cancelled = false;
    /**
     * Stops a second launcher check from starting while the first one's alert dialog is open.
     */
    public boolean checking = false;
    
    /**
     * Only stores the tab and the frame; the components are built later by createUI.
     */
    public TActions(TabButton tab, DesignerFrame state) {
        super(tab);
        actionState = state;
    }

    /**
     * Puts the tree panel in row 0 and the tabbed pane in row 1, then wires the listeners and
     * applies the styling.
     */
    public void createUI() {
        setForeground(DesignerColors.foreground());
        setBackground(CustomizerPanel.backgroundColor);
        setFont(DesignerFonts.defaultFont);
		
		addConstrained(createTreePanel(), 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(2,4,0,3),GridBagConstraints.CENTER, 1.,1.);
		// With any of these settings on, the tabbed pane gets a vertical weight of 0, so all extra
		// height goes to the tree; otherwise the two rows share it.
		if(DesignerSettings.compactLayout || DesignerSettings.boostPriority || DesignerSettings.fixedPaneHeight) {
			addConstrained(createTabbedPane(), 0, 1, 1, 1, GridBagConstraints.BOTH, new Insets(3,3,0,0),GridBagConstraints.CENTER, 1.,0.);
		}else{
			addConstrained(createTabbedPane(), 0, 1, 1, 1, GridBagConstraints.BOTH, new Insets(3,3,0,0),GridBagConstraints.CENTER, 1.,1.);
		}
		
		// Has to come after createTreePanel, because the buttons it wires are created there.
		addListeners();
		UiStyler.apply(this);

    }

    /**
     * Rebuilds the panel, selects the first top-level action, and shows that action in the
     * properties and rules tabs.
     */
    public void refreshTree() {
        // Kept true so that expansion events raised by the refresh do not change the pieces'
        // expansion flags or move the selection.
        refreshing = true;
        
        HierarchyTreeModel panelTreeModel = (HierarchyTreeModel) actionsPanel.treeModel;
        actionsPanel.refresh();
        actionsPanel.getTree().clearTreeSelection();
        
        Object root =  panelTreeModel.getRoot();
        // Null when the installer has no actions or the managed object is not an InstallPiece;
        // nothing is selected in that case.
        Object topAction = panelTreeModel.getChild(root, 0);
		if (topAction != null) {
            actionsPanel.getTree().selectNode(topAction);
            setSelectedPiece(topAction);
		}
		
		// Runs after setSelectedPiece, so with this setting on, the rules tab ends up empty even
		// though a top action is selected.
		if (DesignerSettings.resetRulesOnRefresh) {
			if (rulesPanel != null) {
				rulesPanel.setInstallPiece(null);
			}
		}
        refreshing = false;
    }


    /**
     * Layout: the hierarchy panel fills row 1 across every column, and row 2 holds the classpath
     * and add/remove bar in column 1 with the arrow buttons in column 2.
     */
    private JComponent createTreePanel() {

        GridBagPanel panel = new GridBagPanel();
        panel.setBackground(getBackground());

        // Both models keep this panel as their owner; the table model reaches the tree model
        // through getTreeModel each time it is called, so both fields only need to be set before
        // the first row is requested.
        treeModel = new ActionsTreeModel(this);
        tableModel = new ActionsTableModel(this);

        
        ActionTreeCellRenderer treeRenderer = new ActionTreeCellRenderer(treeModel);
        ActionTableCellRenderer tableRenderer = new ActionTableCellRenderer(rowHeight);
        HierarchyHeader columnHeaderInfo = new HierarchyHeader(this, 2, "Assign Files to Components", "Hierarchy", "Components");
        actionsPanel = new HierarchyPanel(treeModel, tableModel, columnHeaderInfo, treeRenderer, tableRenderer, panelWidth, rowHeight);
        actionsPanel.getTree().setShowsRootHandles(true);
        // The tree model listens for expansion events and records the expanded or collapsed state
        // on each InstallPiece.
        actionsPanel.treeModel.attachTree(true, actionsPanel.getTree());
        actionsPanel.getTree().addTreeExpansionListener(treeModel);

        Container buttonPanel = new PlainPanel();
		Container arrowButtonPanel = new PlainPanel();
		GridBagPanel buttonBarPanel = new GridBagPanel();
		buttonBarPanel.setBackground(getBackground());
		// A no-argument GridLayout puts all components in a single row of equal-width cells.
		buttonPanel.setLayout( new GridLayout());
		arrowButtonPanel.setLayout(new GridLayout());
		
		
        addFilesButton = new TextButton("Add Files...");
        addActionButton = new TextButton("Add Action...");
        removeButton = new TextButton("Remove");
		
		moveUpButton = new IconButton(new ImageIcon(DesignerUtil.loadImage("com/zerog/ia/designer/images/arrow_up.gif")));
		moveDownButton = new IconButton(new ImageIcon(DesignerUtil.loadImage("com/zerog/ia/designer/images/arrow_down.gif")));
		moveLeftButton = new IconButton(new ImageIcon(DesignerUtil.loadImage("com/zerog/ia/designer/images/arrow_left.gif")));
		moveRightButton = new IconButton(new ImageIcon(DesignerUtil.loadImage("com/zerog/ia/designer/images/arrow_right.gif")));
		
		setClasspathButton = new TextButton("Set Classpath");
        addLauncherButton = new TextButton("Add Launcher...");

        panel.setFont(DesignerFonts.panelFont);
        actionsPanel.setBackground(DesignerColors.background());


		moveUpButton.setToolTipText("Move Action Up");
		moveDownButton.setToolTipText("Move Action Down");
		moveLeftButton.setToolTipText("Move Action Left");
		moveRightButton.setToolTipText("Move Action Right");
		
		buttonPanel.add(addFilesButton);
	    buttonPanel.add(addLauncherButton);		
		buttonPanel.add(addActionButton);
	    buttonPanel.add(removeButton);
		arrowButtonPanel.add(moveUpButton);
		arrowButtonPanel.add(moveDownButton);
		arrowButtonPanel.add(moveLeftButton);
		arrowButtonPanel.add(moveRightButton);
		
        // The classpath button is anchored east in column 0 and the other buttons west in column
        // 1, so the two groups meet near the middle.
        buttonBarPanel.addConstrained(setClasspathButton, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), GridBagConstraints.EAST, 1.0, 0.0);
        buttonBarPanel.addConstrained(buttonPanel, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
	
		
        panel.addConstrained(actionsPanel, 0, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);
        panel.addConstrained(buttonBarPanel, 1, 2, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 10), GridBagConstraints.CENTER, 1.0, 0.0);
        panel.addConstrained(arrowButtonPanel, 2, 2, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        return panel;
    }


    /**
     * The properties tab hosts actionsContainer and the rules tab hosts rulesPanel; when the
     * container reports a chosen piece, the listener expands the tree down to it and selects it.
     */
    private JComponent createTabbedPane() {

        // setSelectedPiece uses this field without a null check, so it has to exist before
        // anything is selected.
        actionsContainer = new ActionsContainer(this);

        actionsContainer.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                InstallPiece selectedAction = (InstallPiece)e.getItem();
                expandToPiece(selectedAction);
                reloadSelection(selectedAction);
            }
        });
		
		TabPanel propertiesPane = new TabPanel();
		propertiesPane.addPane("Properties", actionsContainer, TabStyle.activeStyle(), TabStyle.inactiveStyle());
		rulesPanel = new RulesPanel(this);
        propertiesPane.addPane("Rules", rulesPanel, TabStyle.activeStyle(), TabStyle.inactiveStyle());
		return propertiesPane;
    }

    /**
     * Updates the buttons from the new selection, then stores it and passes it to the properties
     * container and, when it exists, the rules panel.
     */
    public void setSelectedPiece(Object selection) {
	
        updateButtonStates(selection);
		getTree().requestFocus();
        
		selected = selection;
 		Object selectedPiece = selected;
        actionsContainer.showObjectCustomizer(selectedPiece);
		
        if(rulesPanel != null){
	        rulesPanel.setInstallPiece(selectedPiece);
		}
    }

    /**
     * Does nothing while the panel is hidden. Ghost directories can never be removed or moved left
     * or right; they can only move up or down among the installer's top-level actions.
     */
    public void updateButtonStates(Object selected) {
        if (!isShowing()) {
            return;
        }

        if (selected != null && selected instanceof InstallPiece) {

            if (selected instanceof GhostDirectory) {
				removeButton.enable(false);
				// Treats a ghost directory's visual parent as the Installer. Example: a ghost at
				// index 0 of three actions gets up disabled and down enabled.
				Vector parentActions = ((Installer)((InstallPiece)selected).getVisualParent()).actions;			
				moveUpButton.enable(parentActions.elementAt(0) != selected ? true : false);
				moveDownButton.enable(parentActions.elementAt(parentActions.size() - 1) != selected ? true : false);
				moveLeftButton.enable(false);
				moveRightButton.enable(false);
                actionState.disableEditItems();
            }
            else if (selected instanceof InstallPiece) {
          		removeButton.enable(true);
				moveUpButton.enable(true);
				moveDownButton.enable(true);
				moveLeftButton.enable(true);
				moveRightButton.enable(true);
				actionState.enableEditItems();
                // Takes back the copy item that enableEditItems just turned on.
                if (!((InstallPiece)selected).isCopyable()) {
                    actionState.disableCopy();
                }
            }
        }
        else {
				removeButton.enable(false);
				moveUpButton.enable(false);
				moveDownButton.enable(false);
				moveLeftButton.enable(false);
				moveRightButton.enable(false);
				actionState.disableEditItems();
        }
        
        // The paste state is updated whatever the selection is.
        actionState.updatePasteState();

		// Only applies when the multiple-launcher feature is off and there is a managed object;
		// the button is then disabled once the installer has a wizardME.
		if(!Installer.featureIsEnabled(Installer.FEATURE_MULTIPLE_LAX) &&
			managedObject != null) {
			if(getInstaller().getWizardME() != null) {
				addLauncherButton.enable(false);
			} else {
				addLauncherButton.enable(true);
			}
		}
    }

    private void addListeners() {

        setClasspathButton.addActionListener(this);
        addLauncherButton.addActionListener(this);
        addFilesButton.addActionListener(this);
        addActionButton.addActionListener(this);
        removeButton.addActionListener(this);
		moveUpButton.addActionListener(this);
		moveDownButton.addActionListener(this);
		moveLeftButton.addActionListener(this);
		moveRightButton.addActionListener(this);

        // Each time the panel is shown, the columns are rebuilt from the current bundles and the
        // previous row is selected again if it still exists. Example: row 3 was selected and the
        // table now has at least 4 rows, so row 3 is reselected.
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent e) {
                int selectedRow = actionsPanel.table.getSelectedRow();

                tableModel.refreshAll();
                actionsPanel.headerInfo.columnArea.setTotalWidth(tableModel.getColumnCount() * 25);

                if (selectedRow >= 0 && selectedRow < actionsPanel.table.getRowCount()) {
                    actionsPanel.table.setRowSelectionInterval(selectedRow, selectedRow);
                }
            }
        });

    }

    /**
     * Each branch may set newSelection, and the final reloadSelection selects it or, when it is
     * null, keeps the tree's lead selection. A branch that returns early skips that reload.
     */
    public void actionPerformed(ActionEvent evt) {
        Component eventSource = (Component)evt.getSource();
        Object newSelection = null;

        if (eventSource == addFilesButton) {
            // expandToPiece accepts null, in case the chooser adds nothing.
            newSelection = actionsContainer.addFilesFromChooser();
            expandToPiece((InstallPiece)newSelection);
        }
        else if (eventSource == addActionButton) {
            // Any piece chosen here reaches the tree later through the container's item listener;
            // newSelection stays null.
            actionsContainer.showChooser();
        }
        else if (eventSource == this.addLauncherButton) {
            // With the multiple-launcher feature off, a MakeExecutable whose class is exactly
            // MakeExecutable (not a subclass) blocks adding another launcher.
            if(!Installer.featureIsEnabled(Installer.FEATURE_MULTIPLE_LAX) &&
            	getInstaller() != null) {
                if ( checking)
                    return;
                checking = true;
            	Enumeration maks = getInstaller().getChildrenOfType(MakeExecutable.class);
            	while(maks != null && maks.hasMoreElements()) {
            		Object mak = maks.nextElement();
            		if(mak.getClass().equals(MakeExecutable.class)) {
            			new AlertDialog(DesignerUtil.getFrame(this), "Time for an Upgrade?", "The ability to create and install multiple LaunchAnywhere applications is only available in the Standard and Enterprise Editions.").show();
                        // Cleared before returning; otherwise every later click would stop at the
                        // guard above.
                        checking = false;
                        return;
            		}
            	}
                checking = false;
            }
            
			// Initialized before the question is asked, because createLauncher runs below whatever
			// the answer is.
			MainClassFinder mainFinder = new MainClassFinder(getInstaller(), DesignerUtil.getFrame(this));
			mainFinder.initialize();

			AlertDialog dialog = new AlertDialog(DesignerUtil.getFrame(this), "InstallAnywhere", "Automatically Find Main Classes?", "Would you like InstallAnywhere to automatically find classes with main methods now?");
			dialog.setCancelButtonVisible(true);
			dialog.setAlertLevel(2);
			dialog.setVisible(true);

			// Only button index 1 runs the search; any other button skips it, and a launcher is
			// still created.
			switch(dialog.getLastButtonPressed()) {
			case 1:
				mainFinder.search();
				if(mainFinder.getResults() != null)
					mainFinder.showResults();
				
				break;
			default:
				break;
			}

			
			newSelection = mainFinder.createLauncher();
			actionsContainer.showObjectCustomizer(newSelection);			
				
        }
        else if (eventSource == removeButton) {
            // Ghost directories are refused here as well, matching the disabled Remove button.
            InstallPiece selectedPiece = (InstallPiece)actionsPanel.getTree().getLeadSelectedNode();

            if (selectedPiece == null) {
                return;
            }
            if (selectedPiece instanceof GhostDirectory) {
                return;
            }
            newSelection = removePiece(selectedPiece);
            actionsContainer.showObjectCustomizer(newSelection);
        }
        else if (eventSource == setClasspathButton) {
            String[] msg = new String[2];
            msg[0] = "Do you want InstallAnywhere";
            msg[1] = "to set the classpath?";
            
            AlertDialog dialog = new AlertDialog(DesignerUtil.getFrame(this), "InstallAnywhere", "Automatically Set Classpath?", "Would you like InstallAnywhere to automatically set the classpath for this installation?");
			dialog.setCancelButtonVisible(true);
			dialog.setAlertLevel(2);
			dialog.setVisible(true);
            
			switch(dialog.getLastButtonPressed()) {
			case 1:
				// Left null so that the final reload keeps the current lead selection.
				newSelection = null;
				
				// The worker runs on a WorkerThread while the modal progress dialog blocks this
				// handler.
				final ClasspathWorker setClasspathWorker = new ClasspathWorker(getInstaller());
				final ModalDialog dialog2 = new ModalDialog(DesignerUtil.getFrame(this), true);
				GridBagPanel dialogPanel = new GridBagPanel();
				TextLabel titleLabel = new TextLabel("Determining classpath");
				TextLabel messageLabel = new TextLabel("Please wait...");
				Component progress = (Component) ProgressBarFactory.createProgressBar(0);
				AbstractButton cancelButton = new TextButton("Cancel");
	
				dialogPanel.addConstrained(titleLabel, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), GridBagConstraints.CENTER, 0.0, 0.0);
				dialogPanel.addConstrained(messageLabel, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), GridBagConstraints.CENTER, 0.0, 0.0);
				dialogPanel.addConstrained(progress, 0, 2, 1, 1, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), GridBagConstraints.CENTER, 0.0, 0.0);
				dialogPanel.addConstrained(cancelButton, 0, 3, 1, 1, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), GridBagConstraints.CENTER, 0.0, 0.0);
				dialog2.getContentPane().add("Center", dialogPanel);
				dialog2.pack();
	            dialog2.setForeground(DesignerColors.foreground());
	            dialog2.setBackground(DesignerColors.background());
	            dialog2.getContentPane().setFont(DesignerFonts.defaultFont);
	            
				DesignerUtil.center(dialog2);
				
				final WorkerThread thread = new WorkerThread(setClasspathWorker, dialog2, false);
				// If the worker ended while the dialog was opening, its hide was missed, so hide it here.
				dialog2.addWindowListener(new WindowAdapter() {
					public void windowOpened(WindowEvent evt) {
						if (thread.done) {
							dialog2.setVisible(false);
						}
					}
				});
				// Thread priorities range from 1 to 10, with 5 as normal, so 8 runs the worker
				// above normal priority.
				if (DesignerSettings.boostPriority) {
					thread.setPriority(8);
				}
				thread.start();
	
				cancelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						setClasspathWorker.cancel();
						cancelled = true;
					}
				});
	
	
				// setVisible on a modal dialog blocks until the dialog is hidden; skipping it when
				// the worker has already finished avoids opening a dialog that nothing would
				// close.
				if(!thread.done) {
					dialog2.setVisible(true);
				}
	
	
				// The flag is reset for the next run, and the return skips both applying the
				// results and the final reload.
				if(cancelled) {
					cancelled = false;
					return;
				}
	
				// Applies the worker's results to the actions container.
				setClasspathWorker.applyTo(actionsContainer);
	
				break;
	
			default:
				break;
			}

        }
		else if (eventSource == moveUpButton) {
			// Swaps the selection with its previous sibling in the parent's vector. Example:
			// [A,B,C] with C selected is at position 2 and becomes [A,C,B].
			InstallPiece selection = (InstallPiece)actionsPanel.getTree().getLeadSelectedNode();
			if (selection == null) {
				return;
			}
			InstallPiece parent = selection.getVisualParent();
			Vector children = null;
			if (parent instanceof Installer) {
				children = ((Installer)parent).actions;
			} else {
				((FileAction)parent).contentsHaveChanged();
				children = parent.visualChildren;
			}
			int position = children.indexOf(selection);
			// Position 0 has no previous sibling, and -1 means the piece is not in the vector;
			// either way nothing moves.
			if (position <= 0) {
				return;
			} else {
				Object swap = children.elementAt(position - 1);                
				children.setElementAt(children.elementAt(position), position - 1);
				children.setElementAt(swap, position);				
				// Both flags are set, so the project needs saving and rebuilding after the
				// reorder.
				getInstaller().setSaveDirty(true);
				getInstaller().setBuildDirty(true);
				newSelection = selection;
			}
		} else if (eventSource == moveDownButton) {
			// Swaps the selection with its next sibling. Example: [A,B,C] with A selected is at
			// position 0 and becomes [B,A,C].
			InstallPiece selection = (InstallPiece)actionsPanel.getTree().getLeadSelectedNode();
			if (selection == null) {
				return;
			}
			InstallPiece parent = selection.getVisualParent();
			Vector children = null;
			if (parent instanceof Installer) {
				children = ((Installer)parent).actions;
			} else {
				((FileAction)parent).contentsHaveChanged();
				children = parent.visualChildren;
			}
			int position = children.indexOf(selection);
			// The last element has no next sibling to swap with.
			if (position >= children.size() - 1) {
				return;
			} else {
				Object swap = children.elementAt(position + 1);
				children.setElementAt(children.elementAt(position), position + 1);
				children.setElementAt(swap, position);				
				getInstaller().setSaveDirty(true);
				getInstaller().setBuildDirty(true);
				newSelection = selection;
			}
		} else if (eventSource == moveLeftButton) {
			// Moves the selection out one level: it is inserted into the grandparent just after
			// its old parent. Example: grandparent children [P,Q] with S under P; P is at 0, so S
			// goes in at 1, giving [P,S,Q].
			InstallPiece selection = (InstallPiece)actionsPanel.getTree().getLeadSelectedNode();
			if (selection == null) {
				return;
			}
			InstallPiece parent = selection.getVisualParent();
			
			// A ghost directory can be neither the piece moved nor the parent it leaves.
			if (parent instanceof GhostDirectory || selection instanceof GhostDirectory) {
				return;
			}
			
			InstallPiece grandParent = parent.getVisualParent();
			Vector children = null;
			if (grandParent instanceof Installer) {
				children = ((Installer)grandParent).actions;
			} else {
				children = grandParent.visualChildren;
			}
			int position = children.indexOf(parent);
			grandParent.addVisualChild(selection, position + 1);
			getInstaller().setSaveDirty(true);
			getInstaller().setBuildDirty(true);
			newSelection = selection;
		} else if (eventSource == moveRightButton) {
			// Moves the selection in one level: it is appended to the children of its previous
			// sibling, which must be an InstallDirectory. Example: [D,S] where D is a directory
			// moves S into D.
			InstallPiece selection = (InstallPiece)actionsPanel.getTree().getLeadSelectedNode();
			if (selection == null) {
				return;
			}
			InstallPiece parent = selection.getVisualParent();
			
			if (selection instanceof GhostDirectory) {
				return;
			}
			
			Vector children = null;
			if (parent instanceof Installer) {
				children = ((Installer)parent).actions;
			} else {
				children = parent.visualChildren;
			}
			
			int position = children.indexOf(selection);
			// The first child has no previous sibling to move into.
			if (position == 0) {
				return;
			} else {
				InstallPiece newParent = (InstallPiece) children.elementAt(position - 1);
				if (!(newParent instanceof InstallDirectory)) {
					return;
				} else {
					newParent.addVisualChild(selection);
					getInstaller().setSaveDirty(true);
					getInstaller().setBuildDirty(true);
					newSelection = selection;
				}
			}
		}
		// Every branch that did not return ends here, including a click that changed nothing.
		reloadSelection((InstallPiece)newSelection);
    }
    
    /**
     * Marks the piece expanded, and expands its path in the tree when the tree model can build
     * one.
     */
    public void expandToPiece(InstallPiece actionToExpand) {
        if (actionToExpand != null) {
            actionToExpand.setNodeExpanded(true);
            TreePath pathToExpand = treeModel.getPathTo(actionToExpand);
            if (pathToExpand != null) {
                actionToExpand.setNodeExpanded(true);
                getTree().expandPath(pathToExpand);
            }
        }
    }

    /**
     * Returns the piece to select after removal: the next sibling, otherwise the previous sibling
     * or the enclosing directory, otherwise the first top-level action. A removed wizardME is also
     * cleared from the installer.
     */
    public InstallPiece removePiece(InstallPiece pieceToRemove) {
	    InstallPiece newSelection = null;
	    
	    if (pieceToRemove == getInstaller().getWizardME()) {
	    	getInstaller().setWizardME(null);
	    }
    
	    InstallPiece lastSelection = pieceToRemove.getVisualParent();
		((FileAction)lastSelection).contentsHaveChanged();
	
		// Must run before removeFromTrees, because it finds neighbours from the piece's current
		// place in its parent.
		newSelection = (InstallPiece)treeModel.getNextSelectable(pieceToRemove);
		if (newSelection == null) {
			newSelection = (InstallPiece)treeModel.getChild(treeModel.getRoot(), 0);
		}
	
		pieceToRemove.removeFromTrees();
	
		// A ghost directory left without children is removed as well, unless its destination
		// folder id is 155.
		if (lastSelection instanceof GhostDirectory
				&& ((GhostDirectory) lastSelection).getDestinationFolder().getId() != 155
				&& lastSelection.getNumberVisualChildren() == 0) {
	 		lastSelection.removeFromTrees();
		}
	
	    return newSelection;
	}


    /**
     * The same removal as the Remove button, for the edit menu's delete.
     */
    public void delete() {
        InstallPiece newSelection = null;

        InstallPiece selectedPiece = (InstallPiece)getTree().getLeadSelectedNode();

        if (selectedPiece == null) {
            return;
        }
        if (selectedPiece instanceof GhostDirectory) {
            return;
        }

        newSelection = removePiece(selectedPiece);
        reloadSelection(newSelection);
    }

    /**
     * Uses the given piece or, when that is null, the lead selection; it then opens the piece's
     * ancestors, reloads the model, selects and scrolls to the piece, and passes it to the
     * customizers.
     */
    public void reloadSelection(InstallPiece lastOrNextInstallPiece) {

        InstallPiece pieceToSelect = lastOrNextInstallPiece;
        if (pieceToSelect == null) {
            pieceToSelect = (InstallPiece)getTree().getLeadSelectedNode();
        }
        // The folders above the piece open with the reload; opened by the selection instead, the
        // expansion listener would select the folder rather than the piece.
        for (InstallPiece above = pieceToSelect == null ? null : pieceToSelect.getVisualParent(); above != null && !(above instanceof Installer); above = above.getVisualParent()) {
            above.setNodeExpanded(true);
        }

        // The reload drops the tree selection, so the selection is cleared and set again
        // afterwards.
        treeModel.reload();

        getTree().clearTreeSelection();
        if (pieceToSelect != null) {
            getTree().selectNode(pieceToSelect);
        actionsPanel.scrollToSelection();
        }

        actionsPanel.invalidate();
        updateButtonStates((Object)pieceToSelect);
        actionsPanel.invalidate();
        // Calls updateButtonStates a second time through setSelectedPiece, and also refreshes the
        // properties and rules tabs.
        setSelectedPiece((Object)pieceToSelect);
    }

    public TreeTableTree getTree() {
        return actionsPanel.getTree();
    }

    /**
     * Both bodies are empty, so listeners passed to these two methods are not stored.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener){
    }

    public void removePropertyChangeListener(PropertyChangeListener listener){
    }

    /**
     * Stores the selected piece itself, not a copy, as the frame's copied piece, then removes it
     * from the tree.
     */
    public void cut() {
        InstallPiece selectedPiece = (InstallPiece)getTree().getLeadSelectedNode();
        if (selectedPiece == null) {
            return;
        }
        if (selectedPiece instanceof GhostDirectory) {
            return;
        }
        actionState.copiedPiece = selectedPiece;
		
        InstallPiece newSelection = removePiece(selectedPiece);
		reloadSelection(newSelection);

    }
    /**
     * Stores the result of getCopy rather than the piece itself, and leaves the tree and the
     * selection as they were.
     */
    public void copy() {

        InstallPiece selectedPiece = (InstallPiece)getTree().getLeadSelectedNode();
        if (selectedPiece == null) {
            return;
        }
        if (selectedPiece instanceof GhostDirectory) {
            return;
        }
        actionState.copiedPiece = selectedPiece.getCopy();
        
        
        reloadSelection(selectedPiece);
    }

    /**
     * takeInstallPiece returns null when there is nothing to paste. After the container adds the
     * piece, its install-parent links are added back into visual children before the tree is
     * reloaded.
     */
    public void paste() {
        InstallPiece newSelection = null;
        
        InstallPiece pasteBuffer = actionState.takeInstallPiece();
        if (pasteBuffer == null) {
            return;
        }
        
        newSelection = (InstallPiece)actionsContainer.addAction(pasteBuffer);
        
        pasteBuffer.recursivelyAddInstallParentsToVisualChildren(pasteBuffer.getInstallParentsVector());
        expandToPiece(newSelection);
        reloadSelection(newSelection);
    }


    /**
     * candidate must be non-null, since its class is looked up.
     */
    public boolean acceptsPiece(InstallPiece candidate) {
	Class panelActionClass = InstallPanelAction.class;
	// A piece is accepted unless its exact class is among the classes the provider lists for
	// InstallPanelAction: panels have no place in the install tree.
	return !DesignerClassProvider.getInstance().getClassesOfType(panelActionClass).contains(candidate.getClass());
    }

    /**
     * Does nothing when createTabbedPane never ran.
     */
    public void cleanup() {
        if (actionsContainer != null) {
            actionsContainer.disposeChooser();
        }
    }


    /**
     * Ghost-directory rows draw no cell and, through isCellEditable, cannot be edited.
     */
    public class ActionTableCellRenderer extends HierarchyCellRenderer {

        public ActionTableCellRenderer(int rowHeight) {
            super(rowHeight);
        }

        public boolean isCellRenderable(JTable table, int row, int column) {
            ActionsTableModel tm = (ActionsTableModel)table.getModel();
            return !tm.isGhostRow(row);
        }

    }

    public class ActionTreeCellRenderer extends HierarchyTreeRenderer {
        public ActionTreeCellRenderer(HierarchyTreeModel treeModel) {
            super(treeModel);
        }

        /**
         * Icons larger than 16 pixels in either dimension are scaled to 16 by 16 without keeping
         * the aspect ratio (32 by 24 becomes 16 by 16); nodes that are not an InstallPiece get no
         * icon.
         */
        public Icon getNodeIcon(Object node) {
            Icon result = null;

            if (node instanceof InstallPiece){
                Image icon = ((InstallPiece)node).getInstanceIcon();
                if(icon.getHeight(null) > 16 || icon.getWidth(null) > 16)
					icon = icon.getScaledInstance(16,16, Image.SCALE_DEFAULT);
				result = new ImageIcon(icon);
            }
            return result;
        }
    }


	/**
	 * Tree model over the installer's pieces. It also supplies the table's row order, a
	 * depth-first walk through expanded pieces that is cached in visibleNodes.
	 */
	public class ActionsTreeModel extends HierarchyTreeModel implements TreeExpansionListener {

		/**
		 * Rows in display order; null means the cache is stale and is rebuilt on the next
		 * getNodeAt.
		 */
		private Vector visibleNodes = null;
		private TActions owner;

		public ActionsTreeModel(TActions owner) {
			super(owner);
			this.owner = owner;
		}

		/**
		 * Reads the row from the cache when the index is in range. Example: A expanded with
		 * children a1 and a2, then B, gives rows 0..3 as A, a1, a2, B.
		 */
		public Object getNodeAt(int index) {
			Object child = null;

			if (visibleNodes == null) {
				rebuildVisibleNodes();
			}

			if (visibleNodes != null) {
				if (index > -1 && index < visibleNodes.size()) {
					child = visibleNodes.elementAt(index);
					return child;
				} else {
					// An index out of range drops the cache, then falls back to walking the rows;
					// walking past the last row yields null.
					visibleNodes = null;
				}
			}

			if (owner != null) {
				Object currentRow = getChild(root, 0);

				while (index > 0 && currentRow != null) {
					currentRow = nextVisibleNode(currentRow);
					index--;
				}

				child = currentRow;
			}
			return child;
		}


		/**
		 * Starts at the first top-level action and follows nextVisibleNode until it returns null.
		 */
		private void rebuildVisibleNodes() {
			visibleNodes = null;
			visibleNodes = new Vector();

			Object currentRow = getChild(root, 0);
			while (currentRow != null) {
				visibleNodes.addElement(currentRow);
				currentRow = nextVisibleNode(currentRow);
			}
		}


		/**
		 * Goes to the first child of an expanded node, then to the next sibling, then up through
		 * the ancestors to the first one with a next sibling. Example: after a2 in A(a1,a2),B the
		 * walk climbs to A and returns B.
		 */
		private Object nextVisibleNode(Object currentNode) {
			Object nextRow = null;

			if (currentNode != null) {
				if (isExpanded(currentNode)) {
					nextRow = getChild(currentNode, 0);
				}

				if (nextRow == null) {
					nextRow = getNextSibling(currentNode);

				}

				// The loop ends because reaching root or a null parent sets nextRow to root, which
				// is turned into null below.
				while (nextRow == null) {
					currentNode = getParentNode(currentNode);

					if (currentNode == null || currentNode == root) {
						nextRow = root;
					} else {
						nextRow = getNextSibling(currentNode);
					}
				}

				if (nextRow == root) {
					nextRow = null;
				}
			}

			return nextRow;
		}


		/**
		 * The root is never a leaf; a piece is a leaf when it has no visual children.
		 */
		public boolean isLeaf(Object node) {
			if (node == root) {
				return false;
			} else if (node == null) {
				return true;
			} else {
				return (((InstallPiece)node).getNumberVisualChildren() == 0 ? true : false);
			}
		}

		/**
		 * Gives the table's row count, counting each top-level action plus the visible descendants
		 * of the expanded ones; it should match the size of visibleNodes.
		 */
		public int getVisibleCount() {
			if (owner != null) {
				int count = 0;
				int i = 0;

				Object currentNode = getChild(root, i);
				while (currentNode != null) {
					if (isExpanded(currentNode)) {
						count += countVisibleNodes(currentNode);
					} else {
						count++;
					}
					i++;
					currentNode = getChild(root, i);
				}

				return count;
			} else {
				return 0;
			}
		}

		/**
		 * Counts the node itself plus the descendants of an expanded node. Example: expanded A
		 * with two collapsed children gives 3.
		 */
		private int countVisibleNodes(Object node) {
			int count = 1;

			if (isExpanded(node)) {
				int i = 0;
				Object current = getChild(node, i);
				while (current != null) {
					if (isExpanded(node)) {
						count += countVisibleNodes(current);
					}
					i++;
					current = getChild(node, i);
				}
			}

			return count;
		}

		/**
		 * Expansion state is kept on the piece, so it survives model reloads and is what
		 * reloadSelection sets on the ancestors.
		 */
		public boolean isExpanded(Object node) {
			return ((InstallPiece)node).isNodeExpanded();
		}


		/**
		 * Outside a refresh, records the expansion, refreshes the table, rebuilds the row cache
		 * and selects the expanded piece; the flag has to be set first because the rebuild reads
		 * it.
		 */
		public void treeExpanded(TreeExpansionEvent event) {
			if (!refreshing) {
				InstallPiece lastPiece = (InstallPiece)event.getPath().getLastPathComponent();
				lastPiece.setNodeExpanded(true);
				TActions.getTableModel(owner).refreshAll();
				rebuildVisibleNodes();
				actionsPanel.table.invalidate();
				actionsPanel.getTree().selectNode(lastPiece);
			}
		}

		/**
		 * The same steps as treeExpanded, recording a collapse.
		 */
		public void treeCollapsed(TreeExpansionEvent event) {
			if (!refreshing) {
				InstallPiece lastPiece = (InstallPiece)event.getPath().getLastPathComponent();
				lastPiece.setNodeExpanded(false);
				TActions.getTableModel(owner).refreshAll();
				rebuildVisibleNodes();
				actionsPanel.table.invalidate();
				actionsPanel.getTree().selectNode(lastPiece);
			}
		}

        /**
         * A reload opens the pieces marked expanded again, without the expansion listener's
         * reselection.
         */
        public void reload() {
            // The old value is restored rather than set to false, so a reload during refreshTree
            // leaves the flag up.
            boolean wasRefreshing = refreshing;
            refreshing = true;
            super.reload();
            refreshing = wasRefreshing;
        }

        /**
         * The root's children are the installer's top-level actions, but only while the managed
         * object is an InstallPiece; otherwise the root is empty.
         */
        public int getChildCount(Object parent) {
            int numChildren = 0;
            if (parent == null) {
                numChildren = 0;
            }
            else if(parent == root) {
                if (owner != null) {
                    Object obj = ((CustomizerPanel)owner).managedObject;
                    if (obj != null && obj instanceof InstallPiece) {
                        numChildren = owner.getInstaller().actions.size();
                    } else {
                        numChildren = 0;
                    }
                } else {
                    numChildren = 0;
                }
            } else {
                numChildren = ((InstallPiece)parent).getNumberVisualChildren();
            }

            return numChildren;
        }

        /**
         * Both the root and an Installer node map to installer.actions. An index past the end
         * gives null, which is how the counting and walking loops stop.
         */
        public Object getChild(Object parent, int childNum) {
            Object result = null;
            Object managedObj = ((CustomizerPanel)TActions.this).managedObject;

            if (managedObj instanceof InstallPiece) {
                Installer installer = ((InstallPiece)managedObj).getInstaller();

                if (parent != root) {
                    if (parent instanceof Installer) {
                        if(installer.actions.size() > childNum)
                            result = installer.actions.elementAt(childNum);
                    }
                    else {
                        InstallPiece group = (InstallPiece)parent;
                        if (group.visualChildren != null && group.visualChildren.size() > childNum) {                      
                            result = group.getVisualChildAt(childNum);   
                        } else {
                            result = null;
                        }
                    }
                }
                else {
                    if(installer.actions.size() > childNum) {
                        result = installer.actions.elementAt(childNum);
                    }
                }
            }

            return result;
        }
        
        

        /**
         * The argument is the node itself. Returns null for the last child or for a piece without
         * a visual parent.
         */
        public Object getNextSibling(Object parent) {
            InstallPiece result = null;

            if(parent != null) {
                InstallPiece nodeToFind = (InstallPiece)parent;

                InstallPiece parentNode = nodeToFind.getVisualParent();
                if (parentNode != null) {
                    if (parentNode instanceof Installer) {
                        Installer instParent = (Installer)parentNode;
						int siblingPosition = instParent.actions.indexOf(nodeToFind);
                        if (siblingPosition < instParent.actions.size() - 1) {
                            result = (InstallPiece)instParent.actions.elementAt(siblingPosition + 1);
                        } else {
                            result = null;
                        }
                    } else {
                        int position = parentNode.getIndexOfVisualChild(nodeToFind);
                        if (position < (parentNode.getNumberVisualChildren() - 1)) {
                            result = parentNode.getVisualChildAt(position+1);
                        } else {
                            result = null;
                        }
                    }
                }
            }

            return result;
        }
        
        /**
         * Picks the node to select when the given one is removed. Example: children [x,y,z];
         * removing z (position 2) gives y, and removing the only child of an InstallDirectory
         * gives the directory. A ghost result without children is replaced by its next sibling.
         */
        public Object getNextSelectable(Object parent) {
            InstallPiece result = null;

            if (parent != null) {
                InstallPiece nodeToFind = (InstallPiece)parent;
                InstallPiece parentNode = nodeToFind.getVisualParent();

                if (parentNode instanceof Installer) {
                    Installer instParent = (Installer)parentNode;
                    int siblingPosition = instParent.actions.indexOf(nodeToFind);
                    if (siblingPosition < instParent.actions.size() - 1) {
                        result = (InstallPiece)instParent.actions.elementAt(siblingPosition + 1);
                    } else {
                        result = null;
                    }
                } else {
                    int position = parentNode.getIndexOfVisualChild(nodeToFind);
                    if (position < (parentNode.getNumberVisualChildren() - 1)) {
                        result = parentNode.getVisualChildAt(position + 1);
                    } else if (position == 0 || (parentNode.getNumberVisualChildren() - 1 < 1) ) {
                        if (parentNode instanceof InstallDirectory) {
                            result = parentNode;
                        } else {
                            result = null;
                        }
                    } else {
                        result = parentNode.getVisualChildAt(position - 1);
                    }
                }

                if(result instanceof GhostDirectory && this.getChild(result, 0) == null) {
                    result = (InstallPiece)getNextSibling(result);
                }
            }

            return result;
        }

        /**
         * Top-level pieces report the Installer as their parent.
         */
        public Object getParentNode(Object child) {
            InstallPiece parent = null;

            parent = ((InstallPiece)child).getVisualParent();

            return parent;
        }

        /**
         * Labels pieces with getVisualNameSelf, and the root with "Root".
         */
        public String getDisplayName(Object node) {
            if(node != root)
                return ((InstallPiece)node).getVisualNameSelf();
            return "Root";
        }

        /**
         * A new lead selection, or none, is passed to the panel; the row cache is then rebuilt.
         */
        public void selectionChanged(TreeSelectionEvent e) {
            TreePath newSelectionPath = e.getNewLeadSelectionPath();

            if (newSelectionPath != null) {
                Object newSelection = newSelectionPath.getLastPathComponent();
                if (newSelection != null && newSelection != root) {
                    TActions.this.setSelectedPiece(newSelection);
        
                    TActions.this.updateButtonStates(newSelection);
                } else {
                    TActions.this.setSelectedPiece(null);
                    TActions.this.updateButtonStates(null);
                }
            } else {
                TActions.this.setSelectedPiece(null);
                TActions.this.updateButtonStates(null);
            }

            rebuildVisibleNodes();
        }
        


    }


    /**
     * Rows are the tree's visible nodes and columns are the flattened bundle list; a cell is true
     * when the row piece is an install child of the column bundle.
     */
    public class ActionsTableModel extends HierarchyTableModel {

        private TActions owner;
        /**
         * Raised while a toggle is being applied, so a setValueAt call caused by editingStopped is
         * ignored.
         */
        private boolean updating = false;
        private TableCache cache = null;

        public ActionsTableModel(TActions owner) {
            super(owner);
            this.owner = owner;
        }

        /**
         * With the bundles feature there is one column per bundle, otherwise a single column;
         * there are none when the managed object is not an InstallPiece.
         */
        public int getColumnCount() {
            int result = 0;
            if (owner != null) {
                Object obj = ((CustomizerPanel)owner).managedObject;
                if (obj != null && obj instanceof InstallPiece) {
                    if (Installer.featureIsEnabled(Installer.FEATURE_BUNDLES)) {
                        result = TActions.this.getInstaller().countAllBundles();
                    } else {
                        result = 1;
                    }
                } else {
                    result = 0;
                }
            } else {
                result = 0;
            }
            return result;
        }

        public String getColumnName(int col) {
            // Gives names such as "Column0", "Column1".
            return "Column"+new Integer(col).toString();
        }

        public int getRowCount() {
            int result = 0;
			if (owner != null) {
                result = TActions.getTreeModel(owner).getVisibleCount();
            }
            return result;
        }

        /**
         * Returns null for ghost rows, negative columns and columns beyond the bundle list;
         * otherwise a Boolean showing membership.
         */
        public Object getValueAt(int row, int column) {
            Object result = null;

            InstallPiece rowPiece = (InstallPiece)TActions.getTreeModel(owner).getNodeAt(row);
            if (rowPiece != null) {
				if (rowPiece instanceof GhostDirectory || column < 0) {
                    result = null;
                } else {
                    Vector bundleList = owner.getInstaller().getBundleListFlattened();
                    if(column >= bundleList.size()) {
                        result = null;
                    }
					else {
                        InstallPiece colPiece = (InstallPiece)bundleList.elementAt(column);
                        result = new Boolean(InstallPiece.isInstallChildOf(colPiece, rowPiece));
                    }
                }
            }
            return result;
        }

        /**
         * The value argument is ignored; each edit flips the current membership. Example: a row
         * that is already in the bundle gets assignToComponent false and is removed.
         */
        public void setValueAt(Object value, int row, int column){
            if (!updating){
                if (column >= 0 && column < TActions.this.getInstaller().countAllBundles()) {
                    InstallPiece colPiece = (InstallPiece)TActions.this.getInstaller().getBundleListFlattened().elementAt(column);
                    InstallPiece rowPiece = (InstallPiece)TActions.getTreeModel(owner).getNodeAt(row);
                    if (colPiece != null && rowPiece != null) {
                        boolean assignToComponent = !InstallPiece.isInstallChildOf(colPiece, rowPiece);
                        updating = true;
                        applyBundleMembership(rowPiece, colPiece, assignToComponent);
                        // editingStopped is called while updating is still true, so any nested
                        // setValueAt does nothing.
                        actionsPanel.table.editingStopped(new ChangeEvent(TActions.this));
                        updating = false;
                        actionsPanel.table.repaint();
                    }
                }
            }
		}
		/**
		 * Adds the row piece to the bundle or removes it, then does the same for each of its
		 * visual children.
		 */
		public void applyBundleMembership(InstallPiece rowPiece, InstallPiece colPiece, boolean check){
			if(check){
				if(!InstallPiece.isInstallChildOf(colPiece, rowPiece)) {
					colPiece.addInstallChild(rowPiece);
				}
			}
            else{
				if (InstallPiece.isInstallChildOf(colPiece, rowPiece)) {
					// Without the bundles feature, a removal only shows the alert and returns
					// before changing this piece or its children.
					if (!Installer.featureIsEnabled(Installer.FEATURE_BUNDLES)) {
						// The dialog opens on a new thread, so the edit returns without waiting
						// for it.
						Thread run = new Thread() {
							public void run() {
								AlertDialog dialog = new AlertDialog(DesignerUtil.getFrame(TActions.this), "Time for an Upgrade?", "Product Features and Components are only available in Standard and Enterprise Editions");
								dialog.show();
							}
						};
						run.start();
						return;
					}
					colPiece.removeInstallChild(rowPiece);
				}
			}
			Enumeration rowGuys = rowPiece.getVisualChildren();
			if(rowGuys != null)
				while(rowGuys.hasMoreElements()) {
					InstallPiece temp = (InstallPiece)rowGuys.nextElement();
					if(temp != null)
						applyBundleMembership(temp, colPiece, check);
				}
		}

        /**
         * A TableModelEvent for HEADER_ROW tells the table that its structure changed; the header
         * columns and widths are then rebuilt for the current bundle count.
         */
        public void refreshAll(){
			newDataAvailable(new TableModelEvent(this, TableModelEvent.HEADER_ROW));
			HierarchyHeader header = (HierarchyHeader) TActions.getActionsPanel(TActions.this).headerInfo;
			if(header.columnArea != null){
				header.columnArea.rebuild(header);
				header.invalidate();
				header.revalidate();
                header.repaint();
                }
			TActions.getActionsPanel(TActions.this).updateColumnWidths();
			}

        public boolean isCellEditable(int row, int col) {
            return !isGhostRow(row);
        }

        /**
         * Looks up the row through the tree model's getNodeAt, so it follows the same row order as
         * getValueAt.
         */
        public boolean isGhostRow(int row) {
            return (TActions.getTreeModel(owner).getNodeAt(row) instanceof GhostDirectory);
        }

    }

	/**
	 * Static accessors through which the inner models reach this panel's fields.
	 */
	public static HierarchyPanel getActionsPanel(TActions ta) {
		return ta.actionsPanel;
	}

	public static ActionsTableModel getTableModel(TActions ta) {
		return ta.tableModel;
	}

	public static boolean isRefreshing(TActions ta) {
		return ta.refreshing;
	}

	public static ActionsTreeModel getTreeModel(TActions ta) {
		return ta.treeModel;
	}
	
}
