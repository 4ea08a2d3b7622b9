/*
 * Reflects each point across the line through location along axis. A 180-degree rotation about an
 * in-plane axis flips the component perpendicular to that axis, which is exactly that reflection.
 * The base class records the original points for undo.
 */
package iras.graph.commands;

import iras.commands.UndoStack;
import iras.graph.data.GraphPoint;

import javax.media.j3d.Transform3D;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector2d;
import javax.vecmath.Vector3d;

public class MirrorPointsCommand extends PointsCommand
{
  /**
   * setLocation and setAxis copy values in, so later changes to the caller's objects have no
   * effect.
   */
  private Point2d location = new Point2d();
  private Vector2d axis = new Vector2d();

  public MirrorPointsCommand()
  {
    super();
  }

  public MirrorPointsCommand(UndoStack stack)
  {
    super(stack);
  }

  public void setLocation(Point2d loc)
  {
    location.set(loc);
  }

  public void setAxis(Vector2d vec)
  {
    axis.set(vec);
  }

  protected void modifyPoint(GraphPoint point)
  {
    Vector3d axis3d = new Vector3d(axis.x, axis.y, 0);
    Point3d point3d = new Point3d(point.x, point.y, 0);

    // The axis must be non-zero for the normalised direction to be defined.
    axis3d.normalize();

    AxisAngle4d axisAngle = new AxisAngle4d(axis3d.x, axis3d.y, axis3d.z, Math.toRadians(180.0));
    Transform3D transform = new Transform3D();

    transform.set(axisAngle);

    point3d.x -= location.x; // Translate so the mirror location is the origin
    point3d.y -= location.y;

    // Example: axis (1,0), location (0,2), point (3,5). Translating gives (3,3), rotating gives
    // (3,-3), and moving back gives (3,-1), the mirror of y=5 about y=2.
    transform.transform(point3d);

    point.x = point3d.x + location.x; // Transform back to the specified point
    point.y = point3d.y + location.y;
  }
}
