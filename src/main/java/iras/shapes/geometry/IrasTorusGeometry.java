package iras.shapes.geometry;

import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;

import iras.shapes.parameters.TorusParameters;

import javax.media.j3d.Appearance;

import org.freehep.j3d.TorusSegment;

public class IrasTorusGeometry extends IrasGeometry {
	
	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = 1L;

	public IrasTorusGeometry() {
		super();
	}
	
	public IrasTorusGeometry(TorusParameters param) {
		super();
		setParameters(param);
	}
	
	public GeometryInfo getGeometryInfo() {
		GeometryInfo info = null;						//Local variable Info to be passed on
		TorusParameters param = getParameters();		//Ourself as a torus parameter list
		// Clamps angles and radii in place before they are read, so the stored parameters change
		// too.
		param.verify();
		double ro = param.rOuter;
		double ri = param.rInner;
		// The tube radius is half the gap between outer and inner radius, e.g. rOuter 1 and rInner
		// 0.5 give 0.25.
		double rmax = (ro - ri)/2;					//max radius to be used
		// The tube centre sits midway between the two radii, e.g. 0.5 + 0.25 = 0.75, so the
		// surface spans rInner to rOuter.
		double rtor = ri + rmax;					//torus radius to be used
		TorusSegment torus;
		torus = new TorusSegment(0.0,rmax, rtor ,param.phiMin , 
						param.phiMax, param.segments, new Appearance());
		torus.divide(param.divisions);
		info = torus.getGeometryInfo();

	    // Create the normal generator.
	    NormalGenerator nGenerator = new NormalGenerator();
	    nGenerator.generateNormals(info);
	    
         return info;
	}

	public TorusParameters getParameters() {
		// Replaces missing or foreign parameters with torus defaults so the cast below cannot
		// fail.
		if ((parameters == null) || (!(parameters instanceof TorusParameters)))
			setParameters(new TorusParameters());
		return (TorusParameters) parameters;
	}
}
