/*
 * A Face that keeps at most three vertices and picks uniformly spread random points inside the
 * triangle from barycentric weights.
 */
package iras.shapes;

import java.util.ArrayList;

import javax.vecmath.Point3d;

public class Triangle extends Face
{
	private static final long serialVersionUID = 1L;
    
    public Triangle() {}
    
    public Triangle(Triangle face)
    {
        copy(face);
    }
    
    public Triangle(ArrayList<Vertex> vertices)
    {
        setVertices(vertices);
    }
    
    public Triangle(float[] polygon)
    {
        setVertices(polygon);
    }
    
    @Override
    public void setVertices(ArrayList<Vertex> vList)
    {
        ArrayList<Vertex> nList = vList;
        
        // Vertices beyond the third are dropped; a list of three or fewer is passed on unchanged.
        if(vList.size() > 3)
        {
            nList = new ArrayList<Vertex>();
            
            for(int i = 0; i < 3; i++)
                nList.add(vList.get(i));
        }
        
        super.setVertices(nList);
    }
    
    @Override
    public Triangle copy ()
    {
        Triangle face = (Triangle)super.copy();
        return face;
    }
    
    @Override
    public void getRandomSurfacePoint(Point3d rPoint)
    {
    		// Any exception, such as a vertex list with fewer than three entries, leaves rPoint
    		// unchanged.
    		try
    		{
		        Vertex A = verticies.get(0);
		        Vertex B = verticies.get(1);
		        Vertex C = verticies.get(2);
		        
		        double t = random.nextDouble(), s = random.nextDouble();
		        
		        // Folding s and t back when their sum exceeds one keeps every weight non-negative,
		        // so the point lies inside the triangle. For example, s=0.7 and t=0.6 become s=0.3
		        // and t=0.4, which gives a=0.3.
		        if(s + t > 1.0)
		        {
		            s = 1.0 - s;
		            t = 1.0 - t;
		        }
		        
		        double a = 1.0 - s - t, b = s, c = t;
		        
		        rPoint.x = a * A.x + b * B.x + c * C.x;
		        rPoint.y = a * A.y + b * B.y + c * C.y;
		        rPoint.z = a * A.z + b * B.z + c * C.z;
    		}
    		catch(Exception e) {}
    }
}
