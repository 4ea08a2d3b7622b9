/*
 * Holds a list of faces and samples random points spread over them in proportion to each face's
 * area, optionally together with the matching face normal for each point. The sampling runs as a
 * Task given to TaskManager, and the method waits on it before returning the points.
 */
package iras.shapes;

import iras.misc.IrasRandom;
import iras.threads.Task;
import iras.threads.TaskManager;

import java.util.ArrayList;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class Surface
{
    private ArrayList<Face> faces;
    
    /**
     * Copies the given list, so later changes to the caller's list leave this surface alone; the
     * Face objects themselves are shared.
     */
    public Surface(ArrayList<Face> faces)
    {
        this.faces = new ArrayList<Face>();
        this.faces.addAll(faces);
    }
    
    public double area()
    {
        double sum = 0;
        for(int i = 0; i < faces.size(); i++)
        {
            sum += faces.get(i).surfaceArea();
        }
        return sum;
    }
    
    /**
     * Each face gets ceil(area * num / totalArea) points, which can overshoot num, so random
     * points are then removed until exactly num remain. Example: num 10 with face areas 1 and 2
     * gives ceil(3.33)=4 plus ceil(6.67)=7, so 11 points, and one is removed.
     */
    public ArrayList<Point3d> randomDistribution(final int num, final ArrayList<Vector3d> nList)
    {
        final ArrayList<Point3d> pList = new ArrayList<Point3d>();
        
        class RandomTask extends Task
        {
            @Override
            public void task()
            {
                try
                {
                    setName("Getting Surface Distribution");

                    IrasRandom random = new IrasRandom(System.nanoTime());

                    if(nList != null)
                        nList.clear();

                    double tArea = area();
                    double ppA = (double)num / tArea;

                    // get a base number of surface points
                    for(int i = 0; i < faces.size(); i++)
                    {
                        Face face = faces.get(i);
                        int size = (int)Math.ceil(face.surfaceArea() * ppA);

                        for(int j = 0; j < size; j++)
                        {
                            Point3d point = face.getRandomSurfacePoint();
                            pList.add(new Point3d(point));
                            if(nList != null)
                                nList.add(new Vector3d(face.getNormal()));
                        }
                    }

                    // randomly remove values until we get down to the proper size
                    while(pList.size() > num)
                    {
                        // When check() returns false, trimming stops and the list can hold more
                        // than num points.
                        if(!check())
                            return;

                        // Removing the same index from nList keeps each normal paired with its
                        // point.
                        int index = random.nextInt(pList.size());
                        pList.remove(index);

                        if(nList != null)
                            nList.remove(index);
                    }
                }
                catch(Exception e) {}
            }
        }
        
        TaskManager.run(new RandomTask());
        TaskManager.instance().waitForTask();

        return pList;
    }
}
