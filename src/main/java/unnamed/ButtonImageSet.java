/*
 * Holds the images for each look of an image button (down, up, over, rollover and rollover-down),
 * each loaded through ImageLoader with this component passed as the second argument.
 * ToggleImageButton reads them through the synchronized getters to size and paint itself.
 */
package unnamed;

import java.awt.Component;
import java.awt.Image;

public class ButtonImageSet extends Component {
    public boolean selected = false;
    public boolean rollover = false;

    public String downName = null;
    public String upName = null;
    public String overName = null;
    public String rolloverName = null;
    public String rolloverDownName = null;

    public Image downImage = null;
    public Image upImage = null;
    public Image overImage = null;
    public Image rolloverImage = null;
    public Image rolloverDownImage = null;

    /**
     * Uses fixed tab image names under one resource directory; rollover reuses the over file and
     * rollover-down reuses the down file, so only three distinct files are loaded.
     */
    public ButtonImageSet() {
		overName = "tabOver.png";
		downName = "tabDown.png";
		upName = "tabUp.png";
		rolloverName = "tabOver.png";
		rolloverDownName = "tabDown.png";

		downImage = ImageLoader.loadImage("com/zerog/ia/designer/images/" + downName, this);
		upImage = ImageLoader.loadImage("com/zerog/ia/designer/images/" + upName, this);
		overImage = ImageLoader.loadImage("com/zerog/ia/designer/images/" + overName, this);
		rolloverImage = ImageLoader.loadImage("com/zerog/ia/designer/images/" + rolloverName, this);
		rolloverDownImage = ImageLoader.loadImage("com/zerog/ia/designer/images/" + rolloverDownName, this);
    }

    /**
     * Arguments are full paths handed straight to ImageLoader with no directory prefix, and their
     * order (over, down, up, rollover-down, rollover) differs from the field order.
     */
    public ButtonImageSet(String overN, String downN, String upN, String rolloverDownN, String rolloverN) {

		overName = overN;
		downName = downN;
		upName = upN;
		rolloverName = rolloverN;
		rolloverDownName = rolloverDownN;

		downImage = ImageLoader.loadImage(downN, this);
		upImage = ImageLoader.loadImage(upN, this);
		overImage = ImageLoader.loadImage(overN, this);
		rolloverImage = ImageLoader.loadImage(rolloverN, this);
		rolloverDownImage = ImageLoader.loadImage(rolloverDownN, this);
    }

    public synchronized Image getDownImage() {
		return downImage;
    }

    public synchronized Image getUpImage() {
		return upImage;
    }

    public synchronized Image getRolloverImage() {
		return rolloverImage;
    }

    public synchronized Image getRolloverDownImage() {
		return rolloverDownImage;
    }

}
