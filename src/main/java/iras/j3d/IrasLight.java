package iras.j3d;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Light;
import javax.media.j3d.SpotLight;

/**
 * A branch group holding a single light.
 */
public class IrasLight extends BranchGroup {


  private Light light = null;

  /**
   * The constructor for IrasLight that initializes the object
   * with default capabilities and then sets a SpotLight
   * as the light source.
   */
  public IrasLight() {
    // Capability bits that let the group's children be read and changed while it is live.
    this.setCapability( BranchGroup.ALLOW_DETACH );
    this.setCapability( BranchGroup.ALLOW_CHILDREN_READ );
    this.setCapability( BranchGroup.ALLOW_CHILDREN_WRITE );
    this.setCapability( BranchGroup.ALLOW_CHILDREN_EXTEND );
    this.setLight( new SpotLight() );
  }


  /**
   * Gets the light source for this instance.
   *
   * @return Light
   */
  public Light getLight() {
    return light;
  }


  /**
   * Sets this instance's light source, replacing any previous children.
   *
   * @param light - an instance of Light
   */
  public final void setLight( Light light ) {
    this.light = light;
    // The group always holds exactly one child, a detachable group holding the current light.
    BranchGroup holder = new BranchGroup();
    holder.setCapability( BranchGroup.ALLOW_DETACH );
    holder.addChild( light );
    removeAllChildren();
    addChild( holder );
  }

}
