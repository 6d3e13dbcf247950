package com.fenvirio.algorithm;

/**
 * 实现对复数的加减、数乘、数除、指数运算
 */
public class Complex {

    /**
     * Immutable: both parts are final and every operation returns a new instance.
     */
    private final double real;
    private final double imag;

    // create a new object equal to zero
    public Complex() {
        real = 0;
        imag = 0;
    }

    // create a new object with the given real and imaginary parts
    public Complex(double real, double imag) {
        this.real = real;
        this.imag = imag;
    }

    public Complex(Complex complex){
        this.real = complex.real;
        this.imag = complex.imag;
    }

    // return the real or imaginary part
    public double getReal() { return real; }
    public double getImag() { return imag; }


    //该对象与参数复数相加
    public Complex add(Complex z) {
        return new Complex(this.real + z.real, this.imag + z.imag);
    }

    //实部与虚部都加上该实数
    public Complex add(double z) {
        return new Complex(this.real + z, this.imag + z);
    }


    //该对象与参数复数相减
    public Complex sub(Complex z) {
        return new Complex(this.real - z.real, this.imag - z.imag);
    }
    //实部与虚部都减去该实数
    public Complex sub(double z) {
        return new Complex(this.real - z, this.imag - z);
    }

    /**
     * 乘以一个常数
     * @param factor
     * @return
     */
    public Complex mul(double factor){
        return new Complex(this.real*factor, this.imag*factor);
    }

    /**
     * 除以一个常数
     * @param divisor
     * @return
     */
    public Complex divide(double divisor){
        // Dividing by 0 gives Infinity or NaN parts, not an exception.
        return new Complex(this.real/divisor, this.imag/divisor);
    }

    // return the length of the vector
    /**
     * 获取模值
     * @return
     */
    public double modulus(){
        return Math.sqrt(this.real*this.real + this.imag*this.imag);
    }

    /**
     * 计算欧拉公式
     */
    public Complex exp(){
        // exp(a + bi) = e^a(cos b + i sin b); e.g. exp(0 + pi*i) is about -1 + 0i.
        double E = Math.exp(this.real);
        double cosValue = E * Math.cos(this.imag);
        double sinValue = E * Math.sin(this.imag);
        return new Complex(cosValue, sinValue);
    }


    public String toString() {
        // A negative imaginary part prints as a minus sign with its magnitude, e.g. "1.0 - 2.0i".
        if (imag >= 0.0) return real + " + " + imag + "i";
        else             return real + " - " + (-imag) + "i";
    }
}
