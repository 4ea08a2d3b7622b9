package iras.particlesystem;

import iras.error.ErrorHandler;
import iras.events.ModifierListUpdatedEvent;
import iras.events.ModifierListUpdatedListener;
import iras.events.ParametersChangedEvent;
import iras.events.ParametersChangedListener;
import iras.events.ParticleSystemChangedEvent;
import iras.events.ParticleSystemChangedListener;
import iras.j3d.shapes.J3DShape;
import iras.modifiers.CompoundModifierList;
import iras.modifiers.Modifier;
import iras.modifiers.ParticleModifierList;
import iras.modifiers.PathModifierList;
import iras.modifiers.ShapeModifierList;
import iras.modifiers.TransformModifierList;
import iras.modifiers.particlemodifiers.ParticleModifier;
import iras.modifiers.pathmodifiers.PathModifier;
import iras.modifiers.shapemodifiers.ShapeModifier;
import iras.modifiers.transformmodifiers.TransformModifier;
import iras.serialization.ObjectSerializer;
import iras.shapes.parameters.IrasShapeParameters;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;

import javax.media.j3d.Transform3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * A ParticleSystem object stores a list for a group of particles. It also
 * stores settings for those particles, and Modifier objects to change how
 * they look or move. Particle Systems also keep track of their scene graph
 * node.
 */
public abstract class ParticleSystem <T extends Particle> implements Serializable, ParametersChangedListener,
		ModifierListUpdatedListener {
	/**
	 * writeObject writes name, parameters, particles and the four modifier lists by hand.
	 * origArray and modArray are only read from older data, and node and changedEvent are rebuilt
	 * in readResolve.
	 */
	private static final long serialVersionUID = 1L;
	
	/** List of particles associated with this system */
	private ArrayList<T> particles = new ArrayList<T>();
	
	/** Original particle positions, read from older serialized data. */
	private ParticleArray origArray;
	
	/** Modified particle positions, read from older serialized data. */
	private ParticleArray modArray;

	/** Modifiers that affect the particle array values */
	protected ParticleModifierList pMList = new ParticleModifierList();
	/** Modifiers that modify the appearance of particles */
	protected ShapeModifierList sMList = new ShapeModifierList();
	/** Modifiers used to manipulate particles after they are drawn. */
	protected TransformModifierList tMList = new TransformModifierList();
	/** Modifiers used in simulations to deform the path */
	protected PathModifierList pathMList = new PathModifierList();
	
	/** Parameter values for particle system */
	private ParticleSystemParameters parameters = new ParticleSystemParameters();
	
	/** Name of this particle system */
	protected String name = "Particle System";

	/** ParticleSystemNode associated with this ParticleSystem */
	private transient ParticleSystemNode node = null;

	/** Particle System Event to inform listeners of any changes */
	private transient ParticleSystemChangedEvent changedEvent = null;

	/**
	 * Creates an empty particle system.
	 */
	public ParticleSystem() {
		// Empty arrays allocate nothing, so the system's parameters are not read here.
		origArray = new ParticleArray(0, this);
		modArray = new ParticleArray(0, this);
		initializeTransient();
	}

	/**
	 * @param node ParticleSystemNode to use for this system
	 */
	public void setNode(ParticleSystemNode node){
		// The old node is disposed before it is replaced.
		if(this.node != null){
			this.node.dispose();
		}
		this.node = node;
	}
	
	/**
	 * Releases resources, including the node, parameters, modifier lists and
	 * particles.
	 */
	public void dispose() {
		// node must be set when this is called.
		node.dispose();
		parameters.dispose();
		pMList.dispose();
		sMList.dispose();
		tMList.dispose();
		pathMList.dispose();
		// Particles are disposed as they are removed, which clears their system references.
		clear();
	}

	/**
	 * Finalize resources.
	 */
	public void finalize() throws Throwable {
		super.finalize();
		dispose();
	}

	/**
	 * Initializes any transient data types
	 */
	private void initializeTransient() {
		// Runs from the constructor and again from readResolve. changedEvent and node are
		// transient, and the parameters' transient event comes back with no listeners.
		changedEvent = new ParticleSystemChangedEvent();
		node = new ParticleSystemNode(this);

		tMList.addUpdateListener(this);
		pMList.addUpdateListener(this);
		sMList.addUpdateListener(this);
		pathMList.addUpdateListener(this);
		parameters.addChangedListener(this);
	}

	
	/**
	 * @param l
	 *            Listener to be added when particle system has been changed
	 */
	public void addChangedListener(ParticleSystemChangedListener l) {
		changedEvent.addEventListener(l);
	}

	/**
	 * @param l
	 *            Listener to be removed. Listener previously set to listen to
	 *            particle system changes
	 */
	public void removeChangedListener(ParticleSystemChangedListener l) {
		changedEvent.removeEventListener(l);
	}

	/**
	 * Removes all particles.
	 */
	public void clear() {
		while(size() > 0){
			removeParticle(0);
		}
	}

	
	/**
	 * @return Copies particle system data. Note, node is NOT copied.
	 */
	public ParticleSystem copy() {
		// The copy is renamed with a suffix, so "Particle System" becomes "Particle System_copy".
		// setName also fires the copy's changed event.
		ParticleSystem system = (ParticleSystem) ObjectSerializer.deepCopy(this);
		system.setName(getName() + "_copy");
		return system;
	}
	
	/**
	 * @param particle Particle to add
	 */
	public void addParticle(T particle){
		// Null is ignored, and the same particle can be added more than once.
		if(particle == null)
			return;
		particles.add(particle);
		// The particle takes this system as its owner.
		particle.setSystem(this);
	}
	
	/**
	 * Removes particle (and disposes it).
	 * @param index Index of particle to remove
	 * @return Particle removed
	 */
	public T removeParticle(int index){
		// Out-of-range indices return null without changing anything.
		if(index < 0 || index >= particles.size())
			return null;
		
		T p = particles.get(index);
		// The returned particle has already been disposed, so its system reference is null.
		if( p != null)
			p.dispose();
		
		particles.remove(index);
		return p;
	}
	
	/**
	 * @param index
	 *            Index of particle to get
	 * @param particle
	 *            Particle to copy data to (allocate heap before sending as
	 *            parameter)
	 */
	public void getParticle(int index, T particle) {
		if(particle == null)
			return;
		try {
			// The stored particle is copied into the caller's object and only that copy is
			// modified, so stored particles keep their values. The copy also takes this system as
			// owner. An out-of-range index leaves particle as it was.
			particle.copy(particles.get(index));
			modify(particle);
		} catch (Exception error) {
			return;
		}
	}
	
	/**
	 * @param index Particle index
	 * @return Particle originally used (not modified)
	 */
	public T getOriginalParticle(int index){
		try{
			// This is the stored object itself, so changes to it change the system.
			T particle = particles.get(index);
			if(particle != null)
				return particle;
			return null;
		}
		catch(Exception error){
			ErrorHandler.writeError(error);
			return null;
		}
	}
	
	/**
	 * @param particle
	 *            Particle to apply the particle modifiers to
	 */
	public void getParticle(T particle) {
		// Modifies the given particle in place. Nothing is stored.
		modify(particle);
	}

	/**
	 * @return Scene graph node for particle system
	 */
	public ParticleSystemNode getNode() {
		return node;
	}

	/**
	 * @return Number of particles in this system
	 */
	public int size() {
		return particles.size();
	}
	
	/**
	 * @return ParticleSystemParemeters associated with this system
	 */
	public ParticleSystemParameters getParameters() {
		return parameters;
	}

	/**
	 * @return Transform modifiers associated with this particle system.
	 */
	public TransformModifierList getTransformModifierList() {
		return tMList;
	}

	/**
	 * @return Particle modifiers associated with this particle system.
	 */
	public ParticleModifierList getParticleModifierList() {
		return pMList;
	}
	
	/**
	 * @return Returns a list of shape modifiers associated with this particle
	 *         system.
	 */
	public ShapeModifierList getShapeModifierList() {
		return sMList;
	}

	/**
	 * @return Path modifiers associated with this particle system.
	 */
	public PathModifierList getPathModifierList() {
		return pathMList;
	}
	
	/**
	 * @return Returns a compiled list of all particle, shape, transform and
	 *         path modifiers.
	 */
	public CompoundModifierList getModifiers() {

		// A new list is built on each call, in the order particle, shape, transform, path.
		CompoundModifierList list = new CompoundModifierList();
		list.addModifierList(pMList);
		list.addModifierList(sMList);
		list.addModifierList(tMList);
		list.addModifierList(pathMList);

		return list;
	}

	/**
	 * @param n
	 *            Name of this particle system
	 */
	public void setName(String n) {
		name = n;
		// Setting a name always fires a changed event, even when the name is the same.
		changedEvent.fireEvent(this);
	}

	/**
	 * @return Name of this particle system
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return The transform3d that would properly transform this system.
	 */
	public Transform3D getTransform() {

		if (tMList == null && pathMList == null)
			return null;

		Transform3D transform;

		if (tMList != null) {
			transform = tMList.apply();
		} else {
			transform = new Transform3D();
		}

		Transform3D pathTransform;
		if (pathMList != null) {
			pathTransform = pathMList.apply();
		} else {
			pathTransform = new Transform3D();
		}

		// The result is path times transform, so a point gets the transform modifiers first and
		// the path modifiers after.
		pathTransform.mul(transform);
		return pathTransform;
	}
	
	/**
	 * @return Particle associated with this class
	 */
	public abstract T getTemplate();

	/**
	 * @param particle
	 *            Particle whose color is requested
	 * @param c
	 *            Color3f to store the system color (0 to 1) in
	 */
	public void getPositionColor(T particle, Color3f c) {

		// Channels go from 0–255 to 0–1, so (255, 128, 0) becomes (1.0, about 0.502, 0.0). The
		// particle argument is not used, so every particle gets the system color unless a subclass
		// overrides this.
		c.x = getParameters().getColor().getRed() / 255.0f;
		c.y = getParameters().getColor().getGreen() / 255.0f;
		c.z = getParameters().getColor().getBlue() / 255.0f;
	}

	/**
	 * Rebuild particle system.
	 */
	public void rebuild(){
		node.buildPositionShape();
		node.buildPathShape();
	}
	
	/**
	 * @param shape Shape to set to mesh
	 */
	public void setMesh(J3DShape shape){
		node.setMesh(shape);
		node.resetAppearance();
	}
	
	/**
	 * Applies modifications to the passed particle.
	 * @param particle Particle to modify
	 */
	private void modify(T particle) {
		// Apply changes to particle
		pMList.apply(particle);
	}

	/**
	 * @param modifier Modifier to add to system
	 */
	public void addModifier(Modifier modifier){
		// The first matching type wins, checked in the order transform, shape, particle, path. A
		// modifier of none of these types is ignored.
		if(modifier instanceof TransformModifier )
			tMList.addModifier((TransformModifier)modifier);
		else if(modifier instanceof ShapeModifier )
			sMList.addModifier((ShapeModifier)modifier);
		else if(modifier instanceof ParticleModifier )
			pMList.addModifier((ParticleModifier)modifier);
		else if(modifier instanceof PathModifier )
			pathMList.addModifier((PathModifier)modifier);
	}
	
	/**
	 * @param modifier Modifier to remove from system
	 */
	public void removeModifier(Modifier modifier){
		// Types are checked in the same order as addModifier, so a modifier is removed from the
		// list it was added to.
		if(modifier instanceof TransformModifier )
			tMList.removeModifier((TransformModifier)modifier);
		else if(modifier instanceof ShapeModifier )
			sMList.removeModifier((ShapeModifier)modifier);
		else if(modifier instanceof ParticleModifier )
			pMList.removeModifier((ParticleModifier)modifier);
		else if(modifier instanceof PathModifier )
			pathMList.removeModifier((PathModifier)modifier);
	}
	
	/**
	 * Fires a particle system changed event
	 */
	public void update() {
		changedEvent.fireEvent(this);
	}

	/**
	 * Called when one of the modifier lists has been updated. Currently does
	 * nothing.
	 */
	public void modifierListUpdated(ModifierListUpdatedEvent evt) {

		if (evt.getModifierList() == tMList) {
			// Does nothing
		} else if (evt.getModifierList() == pathMList) {

		} else if (evt.getModifierList() == pMList) {

		} else if (evt.getModifierList() == sMList) {
			// Does nothing

		}
	}

	/**
	 * Called when parameters have been changed. Currently does nothing.
	 */
	public void parametersChanged(ParametersChangedEvent evt) {

		if (evt.getParameters() instanceof IrasShapeParameters) {

		}

	}

	/**
	 * Called after deserialization.
	 */
	protected Object readResolve() throws ObjectStreamException {
		// Runs after readObject, when the nested parameters already hold their fresh event, so the
		// listener registration made here takes effect.
		initializeTransient();
		return this;
	}

	/**
	 * @param out
	 *            Serialized object stream
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		// The order must match readObject. The third object tells the formats apart: newer data
		// holds a particle list there.
		out.writeObject(name);
		out.writeObject(parameters);
		out.writeObject(particles);

		out.writeObject(pMList);
		out.writeObject(sMList);
		out.writeObject(tMList);
		out.writeObject(pathMList);
	}

	/**
	 * @param in
	 *            Serialized data stream. Older data holding ParticleArrays is
	 *            converted into particles.
	 */
	private void readObject(ObjectInputStream in) throws IOException {
		try {
			name = (String) in.readObject();
			parameters = (ParticleSystemParameters) in.readObject();
			// Older data stored two ParticleArrays at this point, and newer data stores the
			// particle list.
			Object o = in.readObject();
			
			if(o instanceof ParticleArray){
				origArray = (ParticleArray) o;
				modArray = (ParticleArray) in.readObject();
				
				particles = new ArrayList<T>();

				Color3f c;
				Point3f pos = new Point3f();
				Vector3f vel = new Vector3f();
				double density;
				T p;
				// Each original entry becomes a template particle with its color, position,
				// velocity and density. Normals and pressure are not carried over, and modArray is
				// read but not converted.
				for(int i=0; i< origArray.numParticles; i++){
					// Superclass data is read before any subclass fields, so getTemplate must not
					// rely on subclass state here.
					p = getTemplate();
					c = p.getColor();
					// The color is read straight into the template's own color tuple.
					origArray.getColor(i, c);
					density = origArray.getDensity(i);
					origArray.getPosition(i, pos);
					origArray.getVelocity(i, vel);
				
					p.setColor(c.x, c.y, c.z);
					p.setPosition(pos.x, pos.y, pos.z);
					p.setVelocity(vel.x, vel.y, vel.z);
					p.setDensity(density);
					addParticle(p);
				}
			}
			else{
				// This cast does not check element types.
				particles = (ArrayList<T>) o;
			}
			
			pMList = (ParticleModifierList) in.readObject();
			sMList = (ShapeModifierList) in.readObject();
			tMList = (TransformModifierList) in.readObject();
			pathMList = (PathModifierList) in.readObject();
		} catch (Exception e) {
			// On failure, fields not yet read stay null, because field initializers do not run
			// during deserialization.
			ErrorHandler.display(e);
		}
		
	}
}
