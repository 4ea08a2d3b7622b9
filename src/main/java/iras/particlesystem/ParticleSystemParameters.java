package iras.particlesystem;

import iras.parameters.Parameters;

import java.awt.Color;
import java.io.Serializable;

/**
 * Settings shared by the particles of a ParticleSystem: the color new particles get and the size
 * points are drawn with.
 */
public class ParticleSystemParameters extends Parameters implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * java.awt.Color cannot be changed, so copy may share the other object's instance.
	 */
	private Color color = Color.white;
	private float pointSize = 2;

	public ParticleSystemParameters() {
		setDefault();
	}

	public void setDefault() {
		color = Color.white;
		pointSize = 2;
	}

	public void copy(Parameters p) {
		// Parameters of any other type are ignored.
		if(!(p instanceof ParticleSystemParameters))
			return;
		ParticleSystemParameters pp = (ParticleSystemParameters)p;
		color = pp.color;
		pointSize = pp.pointSize;
		// Only one unnamed update is fired, after both fields are set.
		update();
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color c) {
		color = c;
		update("color");
	}

	public float getPointSize() {
		return pointSize;
	}

	public void setPointSize(float s) {
		pointSize = s;
		update("pointSize");
	}
}
