package unnamed;

/**
 * A ButtonImageSet under the name its callers use.
 */
public class ZeroGButtonImages extends ButtonImageSet {
    /**
     * The five image names go to ButtonImageSet in this order.
     */
    public ZeroGButtonImages(String over, String down, String up, String rolloverDown, String rollover) {
        super(over, down, up, rolloverDown, rollover);
    }
}
