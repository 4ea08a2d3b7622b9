/*
 * Times a ray-against-polygon intersection test on a sphere mesh: the sphere's faces are copied
 * into MeshFace objects, each holding flat float coordinates and a normal taken from its first
 * three vertices. run casts the same ray 256 × 256 times against every face, collects the hits,
 * prints the elapsed time and the last point written, then ends the process.
 * MeshFace.getIntersection finds where the ray meets the face plane, then projects the polygon to
 * 2D and counts edge crossings to decide whether that point lies inside.
 */
package iras.j3d;

import iras.misc.ProcessTimer;
import iras.shapes.Face;
import iras.shapes.IrasSphere;
import iras.shapes.Vertex;

import java.util.ArrayList;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class Test
{
    private ArrayList<MeshFace> meshfaces = new ArrayList<>();

    /**
     * Construction runs the whole benchmark, which ends with System.exit, so the constructor does
     * not return.
     */
    public Test()
    {
        run();
    }

    private void createShapes()
    {
        IrasSphere ssphere = new IrasSphere();
        // The sphere's rMax is set to 50 and update is called before its faces are read.
        ssphere.getParameters().rMax = 50;
        ssphere.getParameters().update();
        ArrayList<Face> faces = ssphere.getFaces();

        for(int i=0;i<faces.size();i++)
        {
            meshfaces.add(new MeshFace(faces.get(i)));
        }
    }

    public void run()
    {
        createShapes();
        Vector3d direction = new Vector3d(0,0,-1);
        ProcessTimer timer = new ProcessTimer();
        Point3d p = new Point3d();
        ArrayList<Point3d> pList = new ArrayList<>();

        timer.start();

        double zNear = 200;
        double zFar = -200;
        // zNear − zFar is 400, so hits more than 400 units from the origin are rejected.
        int length = (int)Math.ceil(zNear-zFar);
        // The origin and direction never change inside the loops, so every pass repeats the same
        // ray test.
        Point3d origin = new Point3d(0,3.125,zNear);
        for(int i=0;i<256;i++)
        {
            for(int j=0;j<256;j++)
            {
                for(int k=0;k<meshfaces.size();k++)
                {
                    MeshFace face = meshfaces.get(k);
                    // p is overwritten by every call, so a copy is stored for each hit.
                    if(face.getIntersection(origin,direction,length,p))
                        pList.add(new Point3d(p));
                }
            }
        }
        timer.end();

        System.out.println(timer.elapsedString());
        // p holds whatever the final getIntersection call last wrote, which can be a plane point
        // that failed the inside test.
        System.out.println(p);
        System.exit(0);
    }

    public class MeshFace
    {
        private float[] coords = null;
        private int numCoords = 0;
        private float[] working2dCoords;
        private Vector3d  normal = new Vector3d();
        private Vector3d wkVec = new Vector3d();

        public MeshFace(Face face)
        {
            initialize(face);
        }

        private void initialize(Face face)
        {
            ArrayList<Vertex> verticies = face.getVerticies();
            // Vertices are flattened into x, y, z triples; working2dCoords holds u, v pairs for
            // the same vertex count.
            coords = new float[verticies.size()*3];

            int index = 0;
            for(int i=0;i<verticies.size();i++)
            {
                coords[index++] = (float)verticies.get(i).x;
                coords[index++] = (float)verticies.get(i).y;
                coords[index++] = (float)verticies.get(i).z;
            }

            numCoords = verticies.size();
            working2dCoords = new float[numCoords*2];

            Vector3d v0 = new Vector3d();
            Vector3d v1 = new Vector3d();

            // The normal is the cross product of the first two edges, so a face needs at least
            // three vertices; its length is not normalized.
            v0.x = coords[3] - coords[0];
            v0.y = coords[4] - coords[1];
            v0.z = coords[5] - coords[2];

            v1.x = coords[6] - coords[3];
            v1.y = coords[7] - coords[4];
            v1.z = coords[8] - coords[5];

            normal.cross(v0,v1);
        }

        public boolean getIntersection(Point3d origin, Vector3d direction, int length, Point3d point)
        {
            int i, j;

            // A zero normal (collinear first vertices) cannot define a plane, so no hit is
            // reported.
            if (normal.lengthSquared() == 0)
                return false;

            // A zero dot product means the ray runs parallel to the plane.
            double n_dot_dir = normal.dot(direction);
            if (n_dot_dir == 0)
                return false;

            if (n_dot_dir == 0)
                return false;

            wkVec.x = coords[0];
            wkVec.y = coords[1];
            wkVec.z = coords[2];
            // d is the plane offset n·v0, so the plane is n·x = d.
            double d = normal.dot(wkVec);


            wkVec.set(origin);

            double n_dot_o = normal.dot(wkVec);
            // Example: plane z = 10 with normal (0,0,1), origin z = 200 and direction (0,0,−1)
            // gives t = (10 − 200) / −1 = 190.
            double t = (d - n_dot_o) / (n_dot_dir);

            // A negative t puts the plane behind the origin.
            if (t < 0)
                return false;

            point.x = origin.x + direction.x * t;
            point.y = origin.y + direction.y * t;
            point.z = origin.z + direction.z * t;

            // A length of 0 turns off the distance limit.
            if(length != 0)
            {
                if(origin.distance(point) > length)
                {
                    return false;
                }
            }

            double abs_nrm_x = (normal.x >= 0) ? normal.x : -normal.x;
            double abs_nrm_y = (normal.y >= 0) ? normal.y : -normal.y;
            double abs_nrm_z = (normal.z >= 0) ? normal.z : -normal.z;

            int dom_axis;

            // The dominant axis is the largest normal component; an x/y tie picks y, and a tie
            // with z keeps x or y.
            if (abs_nrm_x > abs_nrm_y)
                dom_axis = 0;
            else
                dom_axis = 1;

            if (dom_axis == 0)
            {
                if (abs_nrm_x < abs_nrm_z)
                    dom_axis = 2;
            }
            else
            {
                if (abs_nrm_y < abs_nrm_z)
                    dom_axis = 2;
            }

            // Project the polygon onto the plane of the two non-dominant axes, relative to the hit point
            j = 2 * numCoords - 1;

            // Dropping the dominant axis keeps (y,z), (x,z) or (x,y) as (u,v); the loop fills from
            // the end, writing v then u, so the array reads u0, v0, u1, v1, and so on.
            switch (dom_axis) {

                case 0 :
                    for (i=numCoords; --i >= 0; )
                    {
                        working2dCoords[j--] = (coords[i*3+2] - (float)point.z);
                        working2dCoords[j--] = (coords[i*3+1] - (float)point.y);
                    }
                    break;
                case 1 :
                    for (i=numCoords; --i >= 0; ) {
                       working2dCoords[j--] = (coords[i*3+2] - (float)point.z);
                       working2dCoords[j--] = (coords[i*3] - (float)point.x);
                    }
                    break;
                case 2 :
                    for (i=numCoords; --i >= 0; ) {
                       working2dCoords[j--] = (coords[i*3+1] - (float)point.y);
                       working2dCoords[j--] = (coords[i*3] - (float)point.x);
                    }
                    break;
            }

            // Count edge crossings of the positive u axis; odd means the point lies inside
            int crossings = 0;
            int sh;
            // A v of zero counts as positive, so a vertex lying on the u axis is treated as above
            // it.
            if (working2dCoords[1] < 0)
                sh = -1;
            else
                sh = 1;
            for (i=0; i<numCoords; i++)
            {
               j = (i+1)%numCoords;
               int i_u = i*2;
               int j_u = j*2;
               int i_v = i*2+1;
               int j_v = j*2+1;
               int nsh;
               if (working2dCoords[j_v] < 0)
                  nsh = -1;
               else
                  nsh = 1;
               // Only edges whose ends lie on opposite sides of v = 0 can cross the positive u
               // axis.
               if (sh != nsh) {
                  if (working2dCoords[i_u] > 0.0 && working2dCoords[j_u] > 0.0)
                     crossings++;
                  else if (working2dCoords[i_u] > 0.0 || working2dCoords[j_u] > 0.0) {
                     // The edge crosses v = 0 at u = u_i − v_i(u_j − u_i)/(v_j − v_i); only a
                     // crossing right of the hit point is counted.
                     float dist = working2dCoords[i_u] - working2dCoords[i_v]*(working2dCoords[j_u]-working2dCoords[i_u])/(working2dCoords[j_v]-working2dCoords[i_v]);
                     if (dist > 0) crossings++;
                  }
                  sh = nsh;
               }
            }

            // Example: a square with corners (±1, ±1) around the hit point is crossed once, on its
            // u = 1 edge, so the point is inside.
            return ((crossings % 2) == 1);
        }
    }

    public static void main(String args[])
    {
        // The instance is not used after construction because the constructor runs the test and
        // exits.
        Test test = new Test();
    }
}
