/*
 * Builds a multiplication question in Chinese numerals and keeps both operands in static fields so
 * getProduct can return the answer. Call generateQuestion first; before that, the product is 1.
 */
package com.zalnenia.client.tv.utils;

import java.util.Random;

public class MathQuestionGenerator {
    private static int operandA = 1;
    private static int operandB = 1;

    public static int getProduct(){
        return operandA * operandB;
    }

    public static String generateQuestion() {
        Random random = new Random();
        // nextInt(8) + 2 gives 2 to 9, all of which numberToChinese covers. Example: 3 and 7 give
        // "叁  x  柒 = " and a product of 21.
        operandA = random.nextInt(8) + 2;
        operandB = random.nextInt(8) + 2;
        return numberToChinese(operandA) + "  x  " + numberToChinese(operandB) + " = ";
    }

    /**
     * Numbers outside 1 to 9 map to an empty string.
     */
    private static String numberToChinese(int number) {
        if (number == 1) {
            return "壹";
        } else if (number == 2) {
            return "贰";
        } else if (number == 3) {
            return "叁";
        } else if (number == 4) {
            return "肆";
        } else if (number == 5) {
            return "伍";
        } else if (number == 6) {
            return "陆";
        } else if (number == 7) {
            return "柒";
        } else if (number == 8) {
            return "捌";
        } else if (number == 9) {
            return "玖";
        } else {
            return "";
        }
    }
}
