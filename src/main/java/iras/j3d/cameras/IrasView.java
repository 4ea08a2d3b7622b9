package iras.j3d.cameras;

import javax.media.j3d.PhysicalBody;
import javax.media.j3d.PhysicalEnvironment;
import javax.media.j3d.View;

/**
 * The IrasView class can be used to create the viewing from which your user
 * will observe the objects within your virtual environnment.
 */
public class IrasView extends View
{
	public IrasView()
	{
		create();
	}

	/**
	 * Creates the base view to be used.
	 */
	public void create()
	{
		// IrasView sets VIRTUAL_WORLD here, but Camera replaces it with PHYSICAL_WORLD right after
		// construction.
		setWindowResizePolicy(VIRTUAL_WORLD);
		setPhysicalBody(new PhysicalBody());
		setPhysicalEnvironment(new PhysicalEnvironment());
		// Geometry farther than 5000 units from the eye is clipped.
		setBackClipDistance(5000);
	}
}
