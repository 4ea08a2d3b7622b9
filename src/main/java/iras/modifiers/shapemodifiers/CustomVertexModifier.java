/*
 * Groups per-vertex modifiers and runs each one on the geometry in list order. It registers itself
 * as a change listener on each child and passes their changes on as its own change event.
 */
package iras.modifiers.shapemodifiers;

import iras.events.ModifierChangedEvent;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.misc.ObjectCloner;
import iras.modifiers.Modifier;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomVertexModifier extends ShapeModifier implements Serializable {
    private static final long serialVersionUID = 1L;

    protected ArrayList<VertexModifier> vModifiers = new ArrayList();

    public CustomVertexModifier() {
        setTypeName("Custom Vertex");
    }

    protected void modify(J3DGeometry geo) {
        for(int i = 0;i<vModifiers.size();i++)
            vModifiers.get(i).apply(geo);
    }

    /**
     * Removing before adding keeps the entry only once and moves an existing one to the end.
     */
    public void addVertexModifier(VertexModifier m) {
        vModifiers.remove(m);
        vModifiers.add(m);
        m.addChangedListener(this);
    }

    public void removeVertexModifier(VertexModifier m) {
        vModifiers.remove(m);
        m.removeChangedListener(this);
    }

    /**
     * Goes through removeVertexModifier so that each child also drops this listener.
     */
    public void clear() {
        while(vModifiers.size()>0)
            removeVertexModifier(vModifiers.get(0));
    }

    /**
     * Finds the modifier for a vertex index and, if there is none, creates, registers and returns
     * a new one, so this never returns null.
     */
    public VertexModifier getVertexModifier(int index) {
        for(int i = 0;i<vModifiers.size();i++)
            if(vModifiers.get(i).getIndex() == index)
                return vModifiers.get(i);
        VertexModifier m = new VertexModifier();
        m.setIndex(index);
        addVertexModifier(m);
        return m;
    }

    public ArrayList<VertexModifier> getVertexModifiers() {
        return vModifiers;
    }

    /**
     * Replaces all children and then fires a single change event.
     */
    public void setVertexModifiers(ArrayList<VertexModifier> list) {
        clear();
        for(int i = 0;i<list.size();i++)
            addVertexModifier(list.get(i));
        fireChangedEvent();
    }

    public void copy(Modifier m) {
        super.copy(m);
        if(m instanceof CustomVertexModifier)
            copy((CustomVertexModifier) m);
    }

    /**
     * Deep-copies the source's children so the two modifiers share none of them.
     */
    public void copy(CustomVertexModifier m) {
        ArrayList<VertexModifier> oVList = m.getVertexModifiers();
        ArrayList<VertexModifier> vList = (ArrayList<VertexModifier>) ObjectCloner.deepCopy(oVList);
        setVertexModifiers(vList);
    }

    public void modifierChanged(ModifierChangedEvent evt) {
        fireChangedEvent();
    }

}
