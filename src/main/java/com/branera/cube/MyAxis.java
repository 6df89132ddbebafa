/*
 * Tracks the orientation of one cubie as three integer axis vectors, turned only in quarter steps
 * so no rounding builds up. Row i of directMatrix holds the world direction that local axis i now
 * points along. arisMap exposes the same rows as Vector3 objects keyed by Vector3.X, Y and Z.
 * rotate picks one of six fixed 90-degree matrices from the chosen axis and the sign of the angle,
 * and right-multiplies directMatrix by it; rotateMatrix then copies the new rows into the arisMap
 * vectors. init restores the identity orientation.
 */
package com.branera.cube;

import com.badlogic.gdx.math.Vector3;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 基于某个白点垂直校准面的坐标系，该坐标系的运动模拟，模拟静态圆球坐标偏移 
 *
 */
public class MyAxis {
	private static final boolean DEBUG = false;


    private Vector3 directTmp;

    
    
    /**
     * Quarter-turn matrices that right-multiply a row vector; each primed matrix is the transpose,
     * and so the inverse, of its unprimed partner.
     */
    private static int[][] Rx;
    private static int[][] Ry;
    private static int[][] Rz;
    private static int[][] Rx_;
    private static int[][] Ry_;
    private static int[][] Rz_;
    private static Map<Integer, int[][]> vectorMatrix = new HashMap<Integer, int[][]>();
	


    static
    {
	    Rx=new int[][]{
	    		{1,0,0},
	    		{0,0,1},
	    		{0,-1,0}
	    };
	    Rx_=new int [][]{
	    		{1,0,0},
	    		{0,0,-1},
	    		{0,1,0}
	    };
	    Ry=new int[][] {
	    		{0,0,-1},
	    		{0,1,0},
	    		{1,0,0}
	    };
	    Ry_=new int[][] {
	    		{0,0,1},
	    		{0,1,0},
	    		{-1,0,0}
	    };
	    Rz=new int[][] {
	    		{0,1,0},
	    		{-1,0,0},
	    		{0,0,1}
	    };
	    //反方向
	    Rz_=new int[][] {
	    		{0,-1,0},
	    		{1,0,0},
	    		{0,0,1}
	    };
	    
	    // The keys here are 2, -2, 4, -4, 8 and -8, one for each signed unit axis.
	    vectorMatrix.put(getVector3Unique(Vector3.X), Rx);
	    vectorMatrix.put(getVector3Unique(new Vector3(-1,0,0)), Rx_);
	    vectorMatrix.put(getVector3Unique(Vector3.Y), Ry);
	    vectorMatrix.put(getVector3Unique(new Vector3(0,-1,0)), Ry_);
	    vectorMatrix.put(getVector3Unique(Vector3.Z), Rz);
	    vectorMatrix.put(getVector3Unique(new Vector3(0,0,-1)), Rz_);
    }
    
	
	/**
	 * Entries stay in -1, 0 and 1, because only signed permutation matrices are ever multiplied
	 * in.
	 */
	private int[][] directMatrix = new int[][]{
		{1,0,0},
		{0,1,0},
		{0,0,1}
	};

	/**
	 * Scratch product that keeps src from being overwritten while it is still being read.
	 */
	private int[][] calcMatrix = new int[][]{
			{0,0,0},
			{0,0,0},
			{0,0,0}
		};

	
	
	Map<Vector3,Vector3> arisMap;

	public MyAxis(){
		arisMap = new HashMap<Vector3,Vector3>();
        directTmp = new Vector3();
		init();
	}
	public void init(){
        // New vectors replace the old ones, so a reference taken earlier from getAimVectorByAxis
        // no longer follows rotations after init.
        arisMap.put(Vector3.X, new Vector3(1, 0, 0));
        arisMap.put(Vector3.Y, new Vector3(0, 1, 0));
        arisMap.put(Vector3.Z, new Vector3(0, 0, 1));
		directMatrix[0][0] = 1; directMatrix[0][1]=0; directMatrix[0][2]=0;
		directMatrix[1][0] = 0; directMatrix[1][1]=1; directMatrix[1][2]=0;
		directMatrix[2][0] = 0; directMatrix[2][1]=0; directMatrix[2][2]=1;
	}
	/**
	 * src = src * rotation，结果写回 src，并更新三根轴的方向。
	 * @param src
	 * @param rotation
	 */
	private void rotateMatrix(int[][] src, int[][] rotation)
	{

		for(int i = 0; i < src.length; i++){
			for(int j = 0; j < rotation[0].length; j++){
				int temp = 0;
				for(int x = 0; x < rotation.length; x++) {
					temp+= src[i][x]*rotation[x][j];
				}
				calcMatrix[i][j] = temp;
			}

		}
		int[][] dest = calcMatrix;
        for (int i = 0; i < dest.length; i++) {
            for (int j = 0; j < dest[0].length; j++) {
                src[i][j] = dest[i][j];
            }
        }
        arisMap.get(Vector3.X).set(src[0][0],src[0][1],src[0][2]);
        arisMap.get(Vector3.Y).set(src[1][0],src[1][1],src[1][2]);
        arisMap.get(Vector3.Z).set(src[2][0],src[2][1],src[2][2]);
	}



	/**
	 * 单位轴向量的键：x*2 + y*4 + z*8，六个正负轴方向各得到不同的值。
	 * @param v3
	 * @return
	 */
	private static int getVector3Unique(Vector3 v3){
		 // Only the six signed unit axes are sure to get distinct keys that exist in vectorMatrix;
		 // a vector such as (1,1,0) gives 6, which has no entry.
		 return (int) (v3.x*2+v3.y*4+v3.z*8);
	}
	
	
	/**
	 * 绕当前坐标系中 direct 对应的轴旋转 90 度，radium 的正负决定方向。
	 * @param direct
	 * @param radium
	 */
	public void rotate(Vector3 direct,double radium){
        // direct must equal Vector3.X, Y or Z, and only the sign of radium matters, so each call
        // is exactly one quarter turn. Example from identity: rotate(Vector3.Z, positive) negates
        // (0,0,1) to key -8 and picks Rz_; the X row becomes (0,-1,0) and the Y row becomes
        // (1,0,0).
        Vector3 refDir=arisMap.get(direct);
        directTmp.set(refDir);
        if(radium>0)directTmp.scl(-1); //取反方向
        int[][] rotation=vectorMatrix.get(getVector3Unique(directTmp));
        rotateMatrix(directMatrix, rotation);
	}



	
	public Vector3 getAimVectorByAxis(Vector3 axisElement){
		return arisMap.get(axisElement);
	}

	 private void showInt(int[][] matrix){
		 	for(int i=0;i<matrix.length;i++)
			{
				for(int j=0;j<matrix[0].length;j++)
				{
					System.out.print(matrix[i][j]+"\t");
				}
				System.out.println();
			}
	 }

	 @Override
	public String toString() {		 
		return null;
	}

	public int code(){
		 System.out.println(Arrays.hashCode(directMatrix[0]));
		 System.out.println(Arrays.hashCode(directMatrix[1]));
		 System.out.println(Arrays.hashCode(directMatrix[2]));
		 return 0;
	 }
	
	
	public static void main(String args[]){

		System.out.println("" + getVector3Unique(Vector3.Y)); // 4
		
		System.out.println("test:");
		System.out.println(8);
		
		MyAxis myAxis=new MyAxis();
		System.out.println(myAxis.code());
	}
	
	
	
	
}
