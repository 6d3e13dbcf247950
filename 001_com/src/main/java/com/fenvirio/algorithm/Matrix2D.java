/*
 * Treats an array of Matrix1D as matrix rows and provides transposition and row-vector products.
 */
package com.fenvirio.algorithm;

/**
 * 二维数组的转置、点乘
 */
public class Matrix2D {

    public Matrix1D[] data;

    public Matrix2D(Matrix1D[] matrix2D){
        data = matrix2D;
    }

    //对二维数组转置
    public Matrix2D transpose(){
        // The column count comes from the first row, so at least one row is required.
        Matrix1D[] matrix2D = new Matrix1D[data[0].data.length];
        for(int i=0; i<data[0].data.length; i++) {
            matrix2D[i] = new Matrix1D(data.length);
            for(int j=0; j<data.length; j++) {
                matrix2D[i].data[j] = data[j].data[i];
            }
        }
        return new Matrix2D(matrix2D);
    }

    //A-MxN B-NxK result-MxK
    //计算二维与二维的点乘
        public static Matrix2D dot(Matrix2D A, Matrix2D B){
        // Multiplies each row of A by B on its own.
        Matrix1D[] result = new Matrix1D[A.data.length];
        for(int i=0; i<A.data.length; i++) {
              result[i] = Matrix2D.dot(A.data[i], B);
        }
        return new Matrix2D(result);
    }

    //A-M B-MxK
    //计算一维与二维的点乘
    public static Matrix1D dot(Matrix1D A, Matrix2D B){
        // Results length = K
        Matrix1D result = new Matrix1D(B.data[0].data.length, 0.0);
        // The sum runs over B's rows, so A needs that many entries; A = [1,2] and B rows
        // [3,4],[5,6] give [13,16].
        for(int i=0; i<B.data[0].data.length; i++) {
            for(int j=0; j<B.data.length; j++) {
                result.data[i] += A.data[j] * B.data[j].data[i];
            }
        }
        return result;
    }

}
