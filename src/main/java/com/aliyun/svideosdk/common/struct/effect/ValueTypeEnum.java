/*
 * Lists the kinds of dynamic effect parameters and turns a type name plus an array of Double
 * values into a typed Value. typeOf maps the name case-insensitively to a constant. getValue uses
 * that constant to choose Integer or Float storage and converts each element. Value keeps the type
 * together with its array, and its update methods overwrite entries in place only when both the
 * array length and the stored type match the method. Otherwise they log an error and leave the
 * values as they were.
 */
package com.aliyun.svideosdk.common.struct.effect;

import android.util.Log;

import java.util.Locale;

import com.aliyun.Visible;

/**
 * 效果动态参数类型
 */
@Visible
public enum ValueTypeEnum {
    /**
     * 整型
     */
    INT,
    /**
     * 浮点型
     */
    FLOAT,
    /**
     * 1维的int型
     */
    VEC1I,
    /**
     * 2维的int型
     */
    VEC2I,
    /**
     * 3维的int型
     */
    VEC3I,
    /**
     * 4维的int型
     */
    VEC4I,
    /**
     * 1维的float型
     */
    VEC1F,
    /**
     * 2维的float型
     */
    VEC2F,
    /**
     * 3维的float型
     */
    VEC3F,
    /**
     * 4维的float型
     */
    VEC4F,
    /**
     * 1维的int型
     */
    SCA1I,
    /**
     * 2维的int型
     */
    SCA2I,
    /**
     * 3维的int型
     */
    SCA3I,
    /**
     * 4维的int型
     */
    SCA4I,
    /**
     * 1维的float型
     */
    SCA1F,
    /**
     * 2维的float型
     */
    SCA2F,
    /**
     * 3维的float型
     */
    SCA3F,
    /**
     * 4维的float型
     */
    SCA4F,
    /**
     * 3*3的float
     */
    MAT3F,
    /**
     * 4*4的float
     */
    MAT4F;

    /**
     * Upper-casing uses Locale.ROOT, so the result does not depend on the device locale; for
     * example "vec2f" becomes VEC2F. A name that matches no constant makes valueOf throw
     * IllegalArgumentException, and a null name throws NullPointerException.
     */
    public static ValueTypeEnum typeOf(String typeString) {
        return ValueTypeEnum.valueOf(typeString.toUpperCase(Locale.ROOT));
    }

    /**
     * Every constant falls into one of the two case groups, so the result is never null once
     * typeOf succeeds. A null values array yields a Value whose array is null.
     */
    public static Value getValue(String typeString, Object[] values) {
        ValueTypeEnum valueTypeEnum = ValueTypeEnum.typeOf(typeString);
        Value value = null;
        switch (valueTypeEnum) {
            case INT:
            case SCA1I:
            case SCA2I:
            case SCA3I:
            case SCA4I:
            case VEC1I:
            case VEC2I:
            case VEC3I:
            case VEC4I:
                Integer[] intValues = null;
                if (values != null) {
                    intValues = new Integer[values.length];
                    for (int i = 0; i < values.length; ++i) {
                        // Each element must be a Double or the cast throws ClassCastException.
                        // intValue truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
                        intValues[i] = ((Double) values[i]).intValue();
                    }
                }
                // The diamond infers Integer from intValues, so this is a Value<Integer> held in a
                // raw Value variable.
                value = new Value<>(valueTypeEnum, intValues);
                break;

            case FLOAT:
            case MAT3F:
            case MAT4F:
            case SCA1F:
            case SCA2F:
            case SCA3F:
            case SCA4F:
            case VEC1F:
            case VEC2F:
            case VEC3F:
            case VEC4F:
                Float[] floatValues = null;
                if (values != null) {
                    floatValues = new Float[values.length];
                    for (int i = 0; i < values.length; ++i) {
                        // floatValue narrows each double to the nearest float, so some precision
                        // may be lost in the stored values.
                        floatValues[i] = ((Double) values[i]).floatValue();
                    }
                }
                value = new Value<>(valueTypeEnum, floatValues);
                break;
        }
        return value;
    }

    /**
     * Pairs a parameter type with its values array. The constructor keeps the array it is given,
     * and getValue returns that same array, so in-place updates are visible to anyone already
     * holding it.
     */
    public static class Value<T> {
        private ValueTypeEnum mType;
        private T[] mValues;

        /**
         * Package-private, so code outside this package gets instances only through getValue.
         */
        Value(ValueTypeEnum type, T[] val) {
            this.mValues = val;
            this.mType = type;
        }

        /**
         * 获取参数类型
         *
         * @return
         */
        public ValueTypeEnum getType() {
            return mType;
        }

        /**
         * 获取参数的值
         *
         * @return
         */
        public T[] getValue() {
            return mValues;
        }

        /**
         * 更新动态数值
         *
         * @param v
         */
        public void updateINT(Integer v) {
            // Both checks are needed. The length check guards the index write. The type check
            // keeps an Integer out of a Value of another type, because the cast to T is unchecked
            // and would not fail here. A Value built from a null array throws NullPointerException
            // when the length is read.
            if (mValues.length == 1 && mType == INT) {
                mValues[0] = (T) v;
            } else {
                logUpdateFailure();
            }
        }

        /**
         * 更新动态数值
         *
         * @param v
         */
        public void updateFLOAT(Float v) {
            if (mValues.length == 1 && mType == FLOAT) {
                mValues[0] = (T) v;
            } else {
                logUpdateFailure();
            }
        }

        /**
         * 更新动态数值
         *
         * @param v
         * @param e
         */
        public void updateVEC2I(Integer v, Integer e) {
            // Both components are written in order only when there are exactly two entries. For
            // example, a VEC2I built from [1.0, 2.0] becomes [v, e]. A VEC2I of any other length
            // is left untouched and the failure is only logged.
            if (mValues.length == 2 && mType == VEC2I) {
                mValues[0] = (T) v;
                mValues[1] = (T) e;
            } else {
                logUpdateFailure();
            }
        }

        /**
         * 更新动态数值
         *
         * @param v
         * @param e
         */
        public void updateVEC2F(Float v, Float e) {
            if (mValues.length == 2 && mType == VEC2F) {
                mValues[0] = (T) v;
                mValues[1] = (T) e;
            } else {
                logUpdateFailure();
            }
        }

        /**
         * 更新动态数值
         *
         * @param v
         * @param e
         * @param s
         */
        public void updateVEC3I(Integer v, Integer e, Integer s) {
            if (mValues.length == 3 && mType == VEC3I) {
                mValues[0] = (T) v;
                mValues[1] = (T) e;
                mValues[2] = (T) s;
            } else {
                logUpdateFailure();
            }
        }

        /**
         * 更新动态数值
         *
         * @param v
         * @param e
         * @param s
         */
        public void updateVEC3F(Float v, Float e, Float s) {
            if (mValues.length == 3 && mType == VEC3F) {
                mValues[0] = (T) v;
                mValues[1] = (T) e;
                mValues[2] = (T) s;
            } else {
                logUpdateFailure();
            }
        }

        /**
         * 更新动态数值
         *
         * @param v
         * @param e
         * @param s
         * @param x
         */
        public void updateVEC4I(Integer v, Integer e, Integer s, Integer x) {
            if (mValues.length == 4 && mType == VEC4I) {
                mValues[0] = (T) v;
                mValues[1] = (T) e;
                mValues[2] = (T) s;
                mValues[3] = (T) x;
            } else {
                logUpdateFailure();
            }
        }

        /**
         * 更新动态数值
         *
         * @param v
         * @param e
         * @param s
         * @param x
         */
        public void updateVEC4F(Float v, Float e, Float s, Float x) {
            if (mValues.length == 4 && mType == VEC4F) {
                mValues[0] = (T) v;
                mValues[1] = (T) e;
                mValues[2] = (T) s;
                mValues[3] = (T) x;
            } else {
                logUpdateFailure();
            }
        }

        /**
         * 更新动态数值
         *
         * @param vs
         */
        public void updateValue(T... vs) {
            // Unlike the typed updates, this checks only the count, not the type. It replaces the
            // stored array with vs itself rather than copying into the old one, so arrays
            // previously returned by getValue keep the old values, and later changes to vs show
            // through.
            if (vs.length != mValues.length) {
                logUpdateFailure();
            } else {
                mValues = vs;
            }
        }

        /**
         * 更新动态数值
         *
         * @param v
         */
        public void updateSCA1I(Integer v) {
            if (mValues.length == 1 && mType == SCA1I) {
                mValues[0] = (T) v;
            } else {
                logUpdateFailure();
            }
        }

        /**
         * 更新动态数值
         *
         * @param v
         */
        public void updateSCA1F(Float v) {
            if (mValues.length == 1 && mType == SCA1F) {
                mValues[0] = (T) v;
            } else {
                logUpdateFailure();
            }
        }

        /**
         * 更新动态数值
         *
         * @param v
         */
        public void updateVEC1F(Float v) {
            if (mValues.length == 1 && mType == VEC1F) {
                mValues[0] = (T) v;
            } else {
                logUpdateFailure();
            }
        }

        /**
         * 更新动态数值
         *
         * @param v
         */
        public void updateVEC1I(Integer v) {
            if (mValues.length == 1 && mType == VEC1I) {
                mValues[0] = (T) v;
            } else {
                logUpdateFailure();
            }
        }

        /**
         * 更新动态数值
         *
         * @param v
         * @param e
         */
        public void updateSCA2I(Integer v, Integer e) {
            if (mValues.length == 2 && mType == SCA2I) {
                mValues[0] = (T) v;
                mValues[1] = (T) e;
            } else {
                logUpdateFailure();
            }
        }

        /**
         * 更新动态数值
         *
         * @param v
         * @param e
         */
        public void updateSCA2F(Float v, Float e) {
            if (mValues.length == 2 && mType == SCA2F) {
                mValues[0] = (T) v;
                mValues[1] = (T) e;
            } else {
                logUpdateFailure();
            }
        }

        /**
         * 更新动态数值
         *
         * @param v
         * @param e
         * @param z
         */
        public void updateSCA3I(Integer v, Integer e, Integer z) {
            if (mValues.length == 3 && mType == SCA3I) {
                mValues[0] = (T) v;
                mValues[1] = (T) e;
                mValues[2] = (T) z;
            } else {
                logUpdateFailure();
            }
        }

        /**
         * 更新动态数值
         *
         * @param v
         * @param e
         * @param z
         */
        public void updateSCA3F(Float v, Float e, Float z) {
            if (mValues.length == 3 && mType == SCA3F) {
                mValues[0] = (T) v;
                mValues[1] = (T) e;
                mValues[2] = (T) z;
            } else {
                logUpdateFailure();
            }
        }

        /**
         * 更新动态数值
         *
         * @param v
         * @param e
         * @param z
         * @param u
         */
        public void updateSCA4I(Integer v, Integer e, Integer z, Integer u) {
            if (mValues.length == 4 && mType == SCA4I) {
                mValues[0] = (T) v;
                mValues[1] = (T) e;
                mValues[2] = (T) z;
                mValues[3] = (T) u;
            } else {
                logUpdateFailure();
            }
        }

        /**
         * 更新动态数值
         *
         * @param v
         * @param e
         * @param z
         * @param u
         */
        public void updateSCA4F(Float v, Float e, Float z, Float u) {
            if (mValues.length == 4 && mType == SCA4F) {
                mValues[0] = (T) v;
                mValues[1] = (T) e;
                mValues[2] = (T) z;
                mValues[3] = (T) u;
            } else {
                logUpdateFailure();
            }
        }

        /**
         * 更新动态数值
         *
         * @param v
         * @param e
         * @param z
         */
        public void updateMAT3F(Float v, Float e, Float z) {
            if (mValues.length == 3 && mType == MAT3F) {
                mValues[0] = (T) v;
                mValues[1] = (T) e;
                mValues[2] = (T) z;
            } else {
                logUpdateFailure();
            }
        }

        /**
         * 更新动态数值
         *
         * @param v
         * @param e
         * @param z
         * @param u
         */
        public void updateMAT4F(Float v, Float e, Float z, Float u) {
            if (mValues.length == 4 && mType == MAT4F) {
                mValues[0] = (T) v;
                mValues[1] = (T) e;
                mValues[2] = (T) z;
                mValues[3] = (T) u;
            } else {
                logUpdateFailure();
            }
        }

        /**
         * Failures are reported only to the Android error log under the tag AliYunLog. Nothing is
         * thrown, and callers get no return value telling them the update was skipped.
         */
        private void logUpdateFailure() {
            Log.e("AliYunLog", "ValueTypeEnum.Value updateValue failure!");
        }
    }
}
