package iras.mathparser.functions;

import iras.chart.calculators.BezierCalculator;
import iras.chart.data.PointData;
import iras.error.ErrorHandler;
import iras.graph.data.GraphData;
import iras.io.IrasFileReader;
import iras.mathparser.components.PointPanel;
import iras.misc.IrasString;
import iras.misc.NumberUtils;

import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.JPanel;
import javax.vecmath.Point2d;

/**
 * PointFunction represents a two-dimensional function defined by a list of
 * {@link iras.mathparser.functions.FunctionPoint FunctionPoint s}. Values between the points are interpolated
 * linearly, or as Bezier curves using the control points if enabled.
 * 
 * It also implements the {@link java.util.Comparator Comparator Interface},
 * which sorts the points by their x coordinate in ascending order.
 */
public class PointFunction extends Function implements Comparator,Serializable{
	/**
	 * 
	 */
	private static final long serialVersionUID = -2368122724157672525L;
	/**
	 * This field is only read in readResolve, where it turns data from the older layout into
	 * points and is then cleared.
	 */
	private ArrayList<Point2d> pointList = null; 
	private ArrayList<FunctionPoint> points = new ArrayList<FunctionPoint>();
	private transient PointPanel panel=null;
	private boolean useControl=false;

	
	public void importData(PointData data){
		removePoints();
		if (data==null){ return;}
		for(int i=0;i<data.size();i++){
			Point2D dPoint = data.getPoint(i);
			Point2d p = new Point2d(dPoint.getX(),dPoint.getY());
			addPoint(p);
		}
	}

	/* 
	 * it copies the given Function and casts it onto a {@link iras.mathparser.functions.PointFunction PointFunction}.
	 * @see iras.mathparser.functions.Function#copy(iras.mathparser.functions.Function)
	 */
	public void copy(Function f) {
		if (!(f instanceof PointFunction)) { return;}
		PointFunction aF = (PointFunction)f;
		points.clear();
		this.useControl = aF.useControl;
		for(int i=0;i<aF.points.size();i++){
			// Each point is copied with its control points, not shared with the source.
			FunctionPoint p = new FunctionPoint(aF.points.get(i));
			p.setC1(aF.points.get(i).getC1());
			p.setC2(aF.points.get(i).getC2());
			this.points.add(p);
		}
	}

	/*
	 * this function returns a point ArrayList, i.e. containing 
	 * {@link iras.mathparser.functions.FunctionPoint}
	 */
	public ArrayList<FunctionPoint> getPoints(){return points;}
	
	public FunctionPoint getPoint(double x){
		for(int i=0;i<points.size();i++){
			// Exact double equality is used, so only a point with exactly this x is found.
			if (points.get(i).getX() == x){return points.get(i);}
		}
		return null;
	}
	
	/*
	 * this function adds a given point {@link javax.vecmath.Point2d Point2d} to the list
	 * @param p
	 */
	public void addPoint(Point2d p){ points.add(new FunctionPoint(p)); update();} 
	
	/**
	 * removes a Point from the ArrayList
	 * @param p
	 */
	public void removePoint(Point2d p){points.remove(p);update();}
		
	/*
	 * function clears the point ArrayList
	 */
	public void removePoints(){points.clear(); update();}
	
	/**
	 * builds a new ArrayList with the contents of the given ArrayList.
	 * @param pList
	 */
	public void setPoints(ArrayList<Point2d> pList){
		points.clear();
		// Each addPoint fires update(), so n points cause n updates.
		for(int i=0;i<pList.size();i++){addPoint(pList.get(i));}
		sort();
	}
	
	public void setData(GraphData data){
		points.clear();
		for(int i=0;i<data.size();i++){
			points.add(new FunctionPoint(data.get(i)));
		}
		sort();
	}
	
	
	/*
	 * interface method (from Java) of the {@link java.util.Comparator Comparator interface}.
	 * (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(Object o1, Object o2) {
		// Only Point2d or subclasses can be compared; other objects throw ClassCastException.
		Point2d p1 = (Point2d)o1, p2 = (Point2d)o2;
		if (p1.x>p2.x){return 1;}
		else if (p1.x<p2.x){return -1;}
		return 0;
	}
	
	/*
	 * The functions sorts the points in the points-Field out with the compare interface method from Java.
	 */
	public void sort(){
		Collections.sort(points,this);
	}
			
	/* (non-Javadoc)
	 * @see iras.mathparser.functions.Function#getY(double)
	 */
	synchronized public double getY(double x){
		Point2d p = new Point2d(x,0);
		// The binary search needs points sorted by x; an unsorted list gives wrong segments.
		int retVal = Collections.binarySearch(points,p, this); 
		if(retVal >=0 ){ return points.get(retVal).y;} 
		else{ 
			// The insertion index is the first point with a larger x, so the segment used is
			// index-1 to index.
			int insertionIndex = -(1 + retVal);
			double y = interpolate(insertionIndex,x);
			return y;
		}
	}
	
	protected double interpolate(int index,double x){
		double y=0;
		if(points.size()<=0){return 0;}
		else if (index-1<0){
			return points.get(0).y;
		}else if (index>=points.size()){
			return points.get(points.size()-1).y;
		}else{
			FunctionPoint p1 = points.get(index-1),p2=points.get(index);
			if(isUseControl()){
				BezierCalculator bCalc = new BezierCalculator();
				bCalc.setP1(p1);
				bCalc.setP2(p2);
				bCalc.setC1(p1.getC2());
				bCalc.setC2(p2.getC1());
				// t is 0 at p1 and 1 at p2, e.g. x = 1.5 between x = 1 and x = 2 gives 0.5.
				double t = (x-p1.x)/(p2.x-p1.x);
				Point2d p = bCalc.calculate(t);
				return p.y;
			}else{
				// For example, (0,0) and (2,4) give m = 2, so x = 1 yields 2.
				double m = (p2.y - p1.y)/(p2.x - p1.x);
				y=m*(x-p1.x) + p1.y;
			}
		}
		return y;
	}
	
	/* 
	 * @see iras.mathparser.functions.AnalyticFunction#toString()
	 */
	public String toString(){
		return "[ "+"Point Function"+" ]";
	}
	
	public void load(String filename){
		try{
			ArrayList<Point2d> pList = new ArrayList<Point2d>();				
			IrasFileReader reader = new IrasFileReader();
			reader.open(filename);
			points.clear();
			try{
				while(true){
					String buffer = reader.nextLine();
					if (buffer==null){break;}
					if (buffer.startsWith("#")){continue;}
					String[] s = IrasString.split(buffer,new String[]{"\t"," "});
					// Lines without exactly two fields are skipped; a parse error ends reading
					// early, but the points read so far are kept.
					if (s==null || s.length!=2){continue;}
					Point2d point = new Point2d(NumberUtils.getDoubleValue(s[0]),NumberUtils.getDoubleValue(s[1]));
					pList.add(point);
				}
			}catch(Exception e){}
			reader.close();
			setPoints(pList);
			update();
		}catch(Exception e){ErrorHandler.display(e);}
	}
	

	/* (non-Javadoc)
	 * @see iras.mathparser.functions.Function#getPanel()
	 */
	public JPanel getPanel() {
		if (panel==null){panel = new PointPanel(this);}
		return panel;
	}
	
    protected Object readResolve(){
    	// The points field may be null in serialized data, so it is created again here.
    	if(points==null){points=new ArrayList<FunctionPoint>();}
    	if(pointList!=null){
    		setPoints(pointList);
    		pointList=null;
    	}
		return this;
    }

	public boolean isUseControl() {
		return useControl;
	}

	public void setUseControl(boolean useControl) {
		this.useControl = useControl;
	}
	
}
