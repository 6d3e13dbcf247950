package com.fenvirio.algorithm;

import java.util.Arrays;

/**
 * 一维数组的四则运算
 */
public class Matrix1D {

    /**
     * Public and mutable. Callers may read and write elements directly.
     */
    public double[] data;

    //Constructs a matrix1D having the given size and initializes each element
    // with a given default value.
    public Matrix1D(int size, double value) {
        data = new double[size]; //动态初始化
        Arrays.fill(data, value); //填充指定的值
    }

    //Constructs a matrix1D having the given size and initializes each element with 0.0.
    public Matrix1D(int size) {
        data = new double[size];
        Arrays.fill(data, 0.0);
    }

    /**
     * Stores the caller's array without copying, so later writes through either reference are
     * visible to both. The copy constructor clones instead.
     */
    public Matrix1D(double[] data) {
        this.data = data;
    }

    // copy
    public Matrix1D(Matrix1D m1d) {
        // actually the data is also cloned
        this.data = m1d.data.clone();
    }

    // each data in vector plusing a constant
    public Matrix1D add(double v1d) {
        // Element-wise operations return a new vector sized like this one. A shorter argument
        // vector throws ArrayIndexOutOfBoundsException, and extra elements are ignored.
        Matrix1D result = new Matrix1D(this.data.length);
        for (int i = 0; i < this.data.length; i++) {
            result.data[i] = this.data[i] + v1d;
        }
        return result;
    }

    // two vectors plusing
    public Matrix1D add(Matrix1D m1d) {
        Matrix1D result = new Matrix1D(this.data.length);
        for (int i = 0; i < this.data.length; i++) {
            result.data[i] = this.data[i] + m1d.data[i];
        }
        return result;
    }

    /**
     * Unlike add, this changes this vector in place.
     */
    public void addE(Matrix1D m1d) {
        for (int i = 0; i < this.data.length; i++) {
            this.data[i] = this.data[i] + m1d.data[i];
        }
    }

    // each data in vector minusing a constant
    public Matrix1D sub(double v1d) {
        Matrix1D result = new Matrix1D(this.data.length);
        for (int i = 0; i < this.data.length; i++) {
            result.data[i] = this.data[i] - v1d;
        }
        return result;
    }

    // two vectors minuing
    public Matrix1D sub(Matrix1D m1d) {
        Matrix1D result = new Matrix1D(this.data.length);
        for (int i = 0; i < this.data.length; i++) {
            result.data[i] = this.data[i] - m1d.data[i];
        }
        return result;
    }

    // each item in vector multiplying a constant
    public Matrix1D mul(double val) {
        Matrix1D result = new Matrix1D(this.data.length);
        for (int i = 0; i < this.data.length; i++) {
            result.data[i] = this.data[i] * val;
        }
        return result;
    }

    // each item in vector multiplying each other
    public Matrix1D mul(Matrix1D m) {
        Matrix1D result = new Matrix1D(this.data.length);
        for (int i = 0; i < this.data.length; i++) {
            result.data[i] = this.data[i] * m.data[i];
        }
        return result;
    }

    // each item in vector dividing a constant
    public Matrix1D div(double val) {
        Matrix1D result = new Matrix1D(this.data.length);
        for (int i = 0; i < this.data.length; i++) {
            result.data[i] = this.data[i] / val;
        }
        return result;
    }

    // each item in vector dividing each other
    public Matrix1D div(Matrix1D mat) {
        Matrix1D result = new Matrix1D(this.data.length);
        for (int i = 0; i < this.data.length; i++) {
            // A zero divisor element yields Infinity or NaN, not an exception.
            result.data[i] = this.data[i] / mat.data[i];
        }
        return result;
    }

    /**
     * each item in vector dividing a constant to get its remainder.
     *
     * @param divisor
     * @return
     */
    public Matrix1D mod(double divisor) {
        Matrix1D result = new Matrix1D(this.data.length);
        for (int i = 0; i < this.data.length; i++) {
            // Java % keeps the dividend's sign, so -30 mod 360 gives -30, not 330.
            result.data[i] = this.data[i] % divisor;
        }
        return result;
    }


    // calculate sine of vector angles
    public Matrix1D sin() {
        Matrix1D result = new Matrix1D(this.data.length);
        for (int i = 0; i < this.data.length; i++) {
            result.data[i] = Math.sin(this.data[i]);
        }
        return result;
    }

    // calculate cosine of vector angles
    public Matrix1D cos() {
        Matrix1D result = new Matrix1D(this.data.length);
        for (int i = 0; i < this.data.length; i++) {
            result.data[i] = Math.cos(this.data[i]);
        }
        return result;
    }

    //calculate atan of vector elements
    public Matrix1D atan() {
        Matrix1D result = new Matrix1D(this.data.length);
        for (int i = 0; i < this.data.length; i++) {
            result.data[i] = Math.atan(this.data[i]);
        }
        return result;
    }

    //calculate atan2 with this vector as y-coordinate and the argument as x-coordinate
    public Matrix1D atan2(Matrix1D x_coord) {
        Matrix1D result = new Matrix1D(this.data.length);
        for (int i = 0; i < this.data.length; i++) {
            result.data[i] = Math.atan2(this.data[i], x_coord.data[i]);
        }
        return result;
    }

    // raise each item in vector to the given power
    public Matrix1D pow(double power) {
        Matrix1D result = new Matrix1D(this.data.length);
        for (int i = 0; i < this.data.length; i++) {
            // Fractional powers of negative elements give NaN.
            result.data[i] = Math.pow(this.data[i], power);
        }
        return result;
    }

    // get root of vector elements
    public Matrix1D sqrt() {
        Matrix1D result = new Matrix1D(this.data.length);
        for (int i = 0; i < this.data.length; i++) {
            // Negative elements give NaN.
            result.data[i] = Math.sqrt(this.data[i]);
        }
        return result;
    }

}
