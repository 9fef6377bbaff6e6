/*
 * Tracks one image load: imageUpdate records an error, an abort or completion and returns false to
 * stop further updates. isFinished covers only error and abort, so completion is read from
 * allBitsLoaded.
 */
package unnamed;

import java.awt.Image;
import java.awt.image.ImageObserver;

public class ImageLoadObserver implements ImageObserver
{
  private boolean error;

    public boolean allBitsLoaded = false;
  private boolean aborted = false;

  public ImageLoadObserver()
  {
    error = false;
  }

  public boolean isFinished()
  {
    return aborted || error;
  }

  public boolean imageUpdate(Image _img, int _flags,int _x, int _y, int _width, int _height)
  {
    if ((_flags & ERROR) == ERROR){
      error = true;
      return false;
    }
    else if ((_flags & ABORT) == ABORT){
      aborted = true;
      return false;
    }
    else if ((_flags & ALLBITS) == ALLBITS){
      allBitsLoaded = true;
      return false;
    }

    return true;
  }

}
