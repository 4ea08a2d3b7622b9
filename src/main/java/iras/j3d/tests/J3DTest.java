/*
 * Builds a window holding an IrasJCanvas3D and shows a small scene in it. A camera is tied to the
 * canvas's offscreen Canvas3D, and the scene gets an ambient light, a spot light and a red
 * J3DArrow, all added to one IrasUniverse. The arrow is turned a quarter turn about X and drawn at
 * twice its size. main creates and shows the frame on the event dispatch thread.
 */
package iras.j3d.tests;

import iras.j3d.IrasJCanvas3D;
import iras.j3d.IrasLight;
import iras.j3d.IrasUniverse;
import iras.j3d.cameras.Camera;
import iras.j3d.shapes.J3DArrow;

import java.awt.EventQueue;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.SpotLight;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.JFrame;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

public class J3DTest extends JFrame {

    private IrasJCanvas3D canvas;
    
    public J3DTest()
    {
        // Must come first: it creates canvas, which the camera setup below reads, so moving it
        // later gives a NullPointerException.
        initComponents();
        IrasUniverse universe = new IrasUniverse();
        Camera camera = new Camera();
        camera.setCanvas3D( canvas.getOffscreenCanvas3D() );
        camera.enableLight( false );
        universe.addToViewBranch( camera );
        
        AmbientLight aLight = new AmbientLight( true, new Color3f( 1f, 1f, 1f ) );
        // A Java 3D light with no influencing bounds lights nothing, so this sphere of radius 500
        // about the origin is what makes the ambient light reach the arrow.
        aLight.setInfluencingBounds( new BoundingSphere(new Point3d(), 500) );
        IrasLight iLight = new IrasLight();
        iLight.setLight(aLight);
        universe.addLight( iLight );
        
        SpotLight sLight = new SpotLight();
        // The spot light sits 300 units out along +Z.
        sLight.setPosition( new Point3f( 0, 0, 300 ) );
        sLight.getDirection( new Vector3f( 0, 0, -1 ) );
        iLight = new IrasLight();
        iLight.setLight( sLight );
        universe.addLight( iLight );
        
        
        TransformGroup tGroup = new TransformGroup();
        
        Transform3D transform = new Transform3D();
        // rotX resets the whole matrix to a pure rotation of 90 degrees, while setScale keeps the
        // rotation and sets a uniform scale of 2, so swapping these two calls would lose the
        // scale.
        transform.rotX( Math.PI / 2 );
        transform.setScale( 2 );
        tGroup.setTransform( transform );
        
        J3DArrow shape = new J3DArrow();
        shape.setColor( new Color3f( 1, 0, 0 ) );
        shape.setFillType( 1 );
        shape.resetGeometry();
        shape.resetAppearance();
        tGroup.addChild( shape.getNode() );
        
        // Java 3D only attaches BranchGroups to a universe, so the TransformGroup is wrapped in
        // one.
        BranchGroup bGroup = new BranchGroup();
        bGroup.addChild( tGroup );
        
        universe.addToNodeBranch( bGroup );
    }
    
    private void initComponents() {
        canvas = new IrasJCanvas3D();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        getContentPane().setLayout(new java.awt.GridBagLayout());

        javax.swing.GroupLayout canvasLayout = new javax.swing.GroupLayout(canvas);
        canvas.setLayout(canvasLayout);
        // A minimum of 0, a preferred size of 400 and a maximum of Short.MAX_VALUE let the canvas
        // start at 400 by 300 and still grow.
        canvasLayout.setHorizontalGroup(
            canvasLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 400, Short.MAX_VALUE)
        );
        canvasLayout.setVerticalGroup(
            canvasLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 300, Short.MAX_VALUE)
        );

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        // BOTH, together with weights of 1.0, hands all extra window space to the canvas on
        // resize.
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(canvas, gridBagConstraints);

        pack();
    }
    

    public static void main(String args[]) {

        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new J3DTest().setVisible(true);
            }
        });
    }

}
