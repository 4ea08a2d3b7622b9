package iras.particlesystem;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;

import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * A particle is a point particle that flows through the simulation. The values
 * that a particle holds are the (x,y,z) coordinates. It also has a velocity,
 * normal vector, density, etc. Particles are managed by the particle system.
 */
public class Particle implements Serializable {
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * List of Valid types
	 */
	public static final String DENSITY_TYPE = "n", TEMPERATURE_TYPE = "T", PRESSURE_TYPE = "P", VX_TYPE = "Vx", VY_TYPE = "Vy", VZ_TYPE="Vz";
	/**
	 * Speed is derived from the velocity vector rather than stored.
	 */
	public static final String SPEED_TYPE ="Speed";
	private ParticleSystem system = null; // Keeps track of what particle system this particle is from
	private Point3d pos = new Point3d(); // position of particle
	private Vector3d vel = new Vector3d(); // velocity of particle
	private Vector3d normal = new Vector3d(); // normal of particle (if any, can be left as 0,0,0)
	private Color3f color = new Color3f(); // color of particle
	// Other values associated with this particle
	private double n = 1, T = 1, P = 1;
	// ID of particle
	private int id = 0;

	/**
	 * Creates a default particle. Position, velocity, normal and color are
	 * 0,0,0; density, temperature and pressure are 1.
	 */
	public Particle() {
	
	}

	/**
	 * @param x
	 *            Position
	 * @param y
	 *            Position
	 * @param z
	 *            Position
	 */
	public Particle(double x, double y, double z) {
		this();
		setPosition(x, y, z);
	}

	/**
	 * @param p
	 *            Point3d to copy position values of.
	 */
	public Particle(Point3d p) {
		// Only the coordinates are taken, and p itself is not kept.
		this(p.x, p.y, p.z);
	}

	/**
	 * @param p
	 *            Particle to copy values from.
	 */
	public Particle(Particle p) {
		this();
		copy(p);
	}

	/**
	 * Disposes variables. Note, make sure to remove the particle from the array!
	 */
	public void dispose() {
		// Only the back-reference is cleared. The owner must also drop the particle from its list.
		system = null;
	}

	/**
	 * Clears values to 0
	 */
	public void clear() {
		pos.set(0, 0, 0);
		vel.set(0, 0, 0);
		normal.set(0, 0, 0);
		color.set(0, 0, 0);
		// A new particle starts these at 1, but clear sets density, temperature and pressure to 0.
		n = T = P = 0;
	}
	
	/**
	 * @return String of particle position
	 */
	public String toString() {
		return pos.toString();
	}

	/**
	 * @return Copy of particle.
	 */
	public Particle copy() {
		Particle p = new Particle(this);
		return p;
	}

	/**
	 * Copies values from another particle onto this.
	 * 
	 * @param p
	 *            Particle to copy.
	 */
	public void copy(Particle p) {
		// Values go into this particle's own tuples, so no position, velocity, color or normal
		// object is shared with p. The id is left unchanged.
		setPosition(p.getPosition().x, p.getPosition().y, p.getPosition().z);
		setVelocity(p.getVelocity().x, p.getVelocity().y, p.getVelocity().z);
		setColor(p.getColor().x, p.getColor().y, p.getColor().z);
		setNormal(p.getNormal().x, p.getNormal().y, p.getNormal().z);
		setDensity(p.getDensity());
		setTemperature(p.getTemperature());
		P = p.P;
		// The system reference is shared, not copied.
		setSystem(p.getSystem());
	}
	
	/**
	 * @return Valid variable names
	 */
	public static ArrayList<String> getVariableTypes(){
		ArrayList<String> types = new ArrayList<String>();
		types.add(DENSITY_TYPE);
		types.add(TEMPERATURE_TYPE);
		types.add(PRESSURE_TYPE);
		types.add(SPEED_TYPE);
		types.add(VX_TYPE);
		types.add(VY_TYPE);
		types.add(VZ_TYPE);
		return types;
	}
	
	/**
	 * @param v Value to set
	 * @param type Type to set
	 */
	public void setVariable(double v, String type){
		// Unknown type names are ignored, and a null type throws.
		if(type.equals(DENSITY_TYPE)){
			n = v;
		}
		else if(type.equals(TEMPERATURE_TYPE)){
			T = v;
		}
		else if(type.equals(PRESSURE_TYPE)){
			P = v;
		}
		else if(type.equals(SPEED_TYPE)){
			// A zero velocity has no direction, so setting speed leaves it at zero. Otherwise the
			// direction is kept: (3,4,0) set to speed 10 becomes (6,8,0), and a negative speed
			// reverses it.
			if(vel.lengthSquared() > 0){
				vel.normalize();
				vel.scale(v);
			}
		}
		else if(type.equals(VX_TYPE)){
			vel.x = v;
		}
		else if(type.equals(VY_TYPE)){
			vel.y= v;
		}		
		else if(type.equals(VZ_TYPE)){
			vel.z = v;
		}
		
	}
	
	/**
	 * @param type Variable type to get
	 * @return Value of given variable
	 */
	public double getVariable(String type){
		if(type.equals(DENSITY_TYPE)){
			return n;
		}
		else if(type.equals(TEMPERATURE_TYPE)){
			return T;
		}
		else if(type.equals(PRESSURE_TYPE)){
			return P;
		}
		else if(type.equals(SPEED_TYPE)){
			return vel.length();
		}
		else if(type.equals(VX_TYPE)){
			return vel.x;
		}
		else if(type.equals(VY_TYPE)){
			return vel.y;
		}		
		else if(type.equals(VZ_TYPE)){
			return vel.z;
		}
		// Unknown type names read as 0.
		return 0;
	}

	/**
	 * Called after deserialization.
	 */
	protected Object readResolve() throws ObjectStreamException {

		return this;
	}

	/**
	 * @param out
	 *            Stream used to serialize variables.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		// The write order must match readObject exactly. id is not written, so a read particle
		// gets id 0. The doubles are boxed and read back as Double.
		out.writeObject(system);
		out.writeObject(pos);
		out.writeObject(vel);
		out.writeObject(normal);
		out.writeObject(color);
		out.writeObject(n);
		out.writeObject(T);
		out.writeObject(P);
	}

	/**
	 * @param in
	 *            Stream used to read serialized data
	 */
	private void readObject(ObjectInputStream in) throws IOException {
		try {
			// If any read fails, the fields not yet read keep Java defaults (null or 0), because
			// field initializers do not run during deserialization.
			system = (ParticleSystem) in.readObject();
			pos = (Point3d) in.readObject();
			vel = (Vector3d) in.readObject();
			normal = (Vector3d) in.readObject();
			color = (Color3f) in.readObject();
			n = (Double) in.readObject();
			T = (Double) in.readObject();
			P = (Double) in.readObject();
		} catch (Exception error) {
			return;
		}
	}

	// /////////////////// GETTERS //////////////

	/**
	 * @return The vector position of the particle.
	 */
	public Point3d getPosition() {
		// Returns the live tuple, so changing it moves the particle. The velocity, normal and
		// color getters behave the same way.
		return pos;
	}

	/**
	 * @return The vector velocity of the particle.
	 */
	public Vector3d getVelocity() {
		return vel;
	}

	/**
	 * @return The vector normal of the particle.
	 */
	public Vector3d getNormal() {
		return normal;
	}

	/**
	 * @return The color of the particle.
	 */
	public Color3f getColor() {
		return color;
	}

	/**
	 * @return Value of density at particle
	 */
	public double getDensity() {
		return n;
	}

	/**
	 * @return Value of temperature at particle
	 */
	public double getTemperature() {
		return T;
	}

	/**
	 * @return Value of pressure at particle
	 */
	public double getPressure() {
		return P;
	}

	// ////////////// SETTERS ///////////

	/**
	 * @param x
	 *            X Position
	 * @param y
	 *            Y Position
	 * @param z
	 *            Z Position
	 */
	public void setPosition(double x, double y, double z) {
		pos.set(x, y, z);
	}

	/**
	 * @param x
	 *            X component
	 * @param y
	 *            Y component
	 * @param z
	 *            Z component
	 */
	public void setVelocity(double x, double y, double z) {
		vel.set(x, y, z);
	}

	/**
	 * @param x
	 *            X component
	 * @param y
	 *            Y component
	 * @param z
	 *            Z component
	 */
	public void setNormal(double x, double y, double z) {
		normal.set(x, y, z);
	}

	/**
	 * @param r
	 *            Color value
	 * @param g
	 *            Color value
	 * @param b
	 *            Color value
	 */
	public void setColor(float r, float g, float b) {
		color.set(r, g, b);
	}

	/**
	 * @param val Value
	 */
	public void setDensity(double val){
		n = val;
	}

	/**
	 * @param val Value
	 */
	public void setTemperature(double val){
		T = val;
	}

	/**
	 * @param val Value
	 */
	public void setPressure(double val){
		P = val;
	}
	
	/**
	 * @param system
	 *            ParticleSystem associated with this particle.
	 */
	public void setSystem(ParticleSystem system) {
		this.system = system;
	}

	/**
	 * @return ParticleSystem associated with this particle.
	 */
	public ParticleSystem getSystem() {
		return system;
	}
	
	/**
	 * @return Id of particle.
	 */
	public int getId() {
		return id;
	}
	
	/**
	 * @param id Particle id
	 */
	public void setId(int id) {
		this.id = id;
	}

}
