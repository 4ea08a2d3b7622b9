package iras.serialization;

import java.io.Serializable;

import javax.media.j3d.Transform3D;

public class SerializableTransform3D extends Transform3D implements Serializable {
	private static final long serialVersionUID = 1L;

	public SerializableTransform3D() {
		super();
	}

	public SerializableTransform3D(Transform3D transform) {
		super(transform);
	}

}
