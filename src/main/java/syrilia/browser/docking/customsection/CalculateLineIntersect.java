/*
 * Checks whether two line segments cross and, separately, solves a two-by-two linear system.
 * isLineIntersect copies each bean's endpoints into a float Line. calculate then finds where the
 * crossing falls along each segment as fractions s and t, and the segments meet only when both lie
 * in [0, 1].
 */
package syrilia.browser.docking.customsection;

public class CalculateLineIntersect {
	
	
	
	/**
	 * 解方程组 a1*x + b1*y = c1, a2*x + b2*y = c2，返回交点的XY坐标。
	 * @param a1 第一个方程的x系数
	 * @param b1 第一个方程的y系数
	 * @param c1 第一个方程的常数项
	 * @param a2 第二个方程的x系数
	 * @param b2 第二个方程的y系数
	 * @param c2 第二个方程的常数项
	 * @return
	 */
	 public static double[] getA(double a1,double b1,double c1,double a2,double b2,double c2) {
	        double[] buff = new double[2];
	        // Applies Cramer's rule with determinant a1*b2 - a2*b1; a zero determinant yields
	        // Infinity or NaN rather than an exception. Example: x+y=3, x-y=1 gives determinant
	        // -2, x = -4/-2 = 2, y = -2/-2 = 1.
	        buff[0] = ((c1 * b2) - (c2 * b1)) / ((a1 * b2) - (a2 * b1));
	        buff[1] = ((a1 * c2) - (a2 * c1)) / ((a1 * b2) - (a2 * b1));
	        return buff;
	    }

	    /**
	     * Remainder loop on doubles: gongyue(4, 6) takes 6%4=2, then 4%2=0, and returns 2, so
	     * gongbei(4, 6) is 24/2 = 12.
	     */
	    private static double gongyue(double a, double b) {
	        double c = 0;
	        while (b % a != 0) {
	            c = b % a;
	            b = a;
	            a = c;
	        }
	        return a;
	    }

	    private static double gongbei(double a, double b) {
	        double integer = a * b;
	        return integer / gongyue(a, b);
	    }
	    
	
	public static void main(String[] args) throws Exception{
		
		new Line(-1,1,1,2);
		new Line(0,3,1,1);
		CalculateLineBean l3 = new CalculateLineBean(-1,1,1,2);
		CalculateLineBean l4 = new CalculateLineBean(0,3,1,1);
	
		System.err.println(isLineIntersect(l3,l4));
	}
	
	public static boolean isLineIntersect(CalculateLineBean line1,CalculateLineBean line2){
		Line l11 = new Line(line1.getX1(), line1.getY1(), line1.getX2(), line1.getY2());
		Line l22 = new Line(line2.getX1(), line2.getY1(), line2.getX2(), line2.getY2());
		return calculate(l11, l22);
	}
	
	
	private static  boolean calculate(Line p,Line p1){
		
        float denominator = p.x1 * (p1.y2 - p1.y1) + p.x2 * (p1.y1 - p1.y2) + p1.x2 * (p.y2 - p.y1)
        		+ p1.x1 * (p.y1 - p.y2);
       
        //平行或共线时视为不相交
        if(denominator==0){
        	return false;
        }
        //两条线段上交点的参数位置
        float s = (p.x1 * (p1.y2 - p1.y1) + p1.x1 * (p.y1 - p1.y2) + p1.x2 * (p1.y1 - p.y1)) / denominator;
        float t = -(p.x1 * (p1.y1 - p.y2) + p.x2 * (p.y1 - p1.y1) + p1.x1 * (p.y2 - p.y1)) / denominator;
    		
        // Bounds are inclusive, so segments that touch at an endpoint (s or t equal to 0 or 1)
        // count as crossing.
        if((s>=0 && s<=1) && (t >=0 && t <=1)){
      		return true;
        }else{
	
        	return false;
        }
	}
	
}
/**
 * Package-private holder of one segment's endpoints (x1, y1) to (x2, y2) in float precision.
 */
class Line{
	
    public float x1,y1,x2,y2;
    
    //构造线段 

    public Line(float a,float b,float c,float d){
    	x1 = a;
    	y1 = b;
    	x2 = c;
    	y2 = d;
    }
    
  }
