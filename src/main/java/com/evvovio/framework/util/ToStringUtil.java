/*
 * Builds multi-line debug text from objects by reflection. objectToString calls every public
 * no-argument getter and renders each returned value through analyseObjectString. That method
 * recurses into arrays and Lists with growing indentation and uses toString for anything else, so
 * nested beans are not expanded. Lines end in \r\n, and the indent field supplies the four-space
 * step added at each level. byteArrayToString, getvalueStringFromPrimitiveTypeObject and
 * arrayListToString format their inputs directly without that recursion.
 */
package com.evvovio.framework.util;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 对象日志输出类
 * 
 */
public class ToStringUtil
{

    /**
     * Each nesting level adds this step twice, once in analyseObjectString and once in
     * listToString or arrayToString. A top-level list's index lines therefore get 8 spaces and its
     * scalar elements 16.
     */
    private static String indent = "    ";

    /**
     * 类对象转换为日志格式字符串
     * 
     * @param object
     * @return String
     */
    public static String objectToString(Object object)
    {
        // A null object yields null, not an empty string.
        if (object == null) {
			return null;
		}
        StringBuffer sb = new StringBuffer();
        // getMethods includes inherited public methods and returns them in no fixed order, so
        // property order in the output can vary.
        Method[] methods = object.getClass().getMethods();
        for (int i = 0; i < methods.length; i++)
        {
            String methodName = methods[i].getName();
            Class[] paramTypes = methods[i].getParameterTypes(); 
            Class<?> returnType = methods[i].getReturnType();
            // Only public methods whose name starts with get, that take no parameters and return a
            // value are kept. getClass and getInstance are excluded.
            if ((methodName.indexOf("get") == 0)
                    && (!methodName.substring(3).equals("Class"))
                    && (!methodName.substring(3).equals("Instance")) && (paramTypes.length == 0)
                    && (!returnType.equals(Void.TYPE)))
            {
                Object returnValue = null;
                try
                {
                    // Passing null as the argument array works for a no-argument method. A getter
                    // that throws is skipped, and its name is not printed.
                    returnValue = methods[i].invoke(object, null);
                }
                catch (Exception e)
                {
                    continue;
                }
                // The property name drops "get" and lowercases the next letter, so getUserName
                // becomes userName.
                String fieldName = Character.toLowerCase(methodName.charAt(3)) + methodName.substring(4);
                sb.append("\r\n" + fieldName + ":" + "\r\n");
                sb.append(analyseObjectString(returnValue, ""));
            }
        }
        
        return sb.toString();
    }

    /**
     * Works like objectToString, but a value whose class name equals fatherClassName, ignoring
     * case, prints "father class" instead of its toString. For example, a getter returning a
     * com.x.Order prints "father class" when fatherClassName is "com.x.Order".
     */
    public static String objectToString(Object object, String fatherClassName)
    {
        if (object == null) {
			return null;
		}
        StringBuffer sb = new StringBuffer();
        Method[] methods = object.getClass().getMethods();
        for (int i = 0; i < methods.length; i++)
        {
            String methodName = methods[i].getName();
            Class[] paramTypes = methods[i].getParameterTypes();
            Class<?> returnType = methods[i].getReturnType();
            if ((methodName.indexOf("get") == 0)
                    && (!methodName.substring(3).equals("Class"))
                    && (!methodName.substring(3).equals("Instance")) && (paramTypes.length == 0)
                    && (!returnType.equals(Void.TYPE)))
            {
                Object returnValue = null;
                try
                {
                    returnValue = methods[i].invoke(object, null);
                }
                catch (Exception e)
                {
                    continue;
                }
                String fieldName = Character.toLowerCase(methodName.charAt(3)) + methodName.substring(4);
                sb.append("\r\n" + fieldName + ":" + "\r\n");
                if (returnValue == null)
                {
                    sb.append("null\r\n");
                    continue;
                }
                if (returnValue.getClass().getName().equalsIgnoreCase(fatherClassName))
                {
                    sb.append("father class" + "\r\n");
                    continue;
                }
                sb.append(analyseObjectString(returnValue, ""));
            }
        }
        return sb.toString();
    }

    private static String arrayToString(Object obj, String spaceString)
    {
        String newSpaceString = spaceString + indent;
        StringBuffer sb = new StringBuffer();
        
        // Null or non-array input returns an empty string. Array.getLength and Array.get also
        // handle primitive arrays, boxing each element.
        if ((obj != null) && (obj.getClass().isArray()))
        {
            int length = Array.getLength(obj);
            sb.append(newSpaceString + "Size:" + length + "\r\n");
            
            for (int j = 0; j < length; j++)
            {
                sb.append(newSpaceString + "[" + j + "]:" + "\r\n");
                Object objElement = Array.get(obj, j);
                // The element gets this prefix plus whatever indentation analyseObjectString adds
                // from the deeper spaceString.
                sb.append(newSpaceString + analyseObjectString(objElement, newSpaceString));
                sb.append("\r\n");
            }
        }
        
        return sb.toString();
    }

    /**
     * 字节转换为日志格式字符串
     * 
     * @param bytes
     * @return String
     */
    public static String byteArrayToString(byte[] bytes)
    {
        // Null or empty input returns null rather than an empty string.
        if ((bytes == null) || (bytes.length == 0)) {
			return null;
		}
        StringBuffer sb = new StringBuffer();
        sb.append("In dec:" + "\r\n");
        for (int i = 0; i < bytes.length; i++)
        {
            // Bytes print as signed decimals, each followed by a space. For example, {1, -2} gives
            // "In dec:\r\n1 -2 ".
            sb.append(bytes[i]);
            sb.append(" ");
        }
        
        return sb.toString();
    }

    /**
     * 检查是否为基本类型变量，并返回变量值，将变量转换为String
     * 
     * @param obj
     * @return String
     */
    public static String getvalueStringFromPrimitiveTypeObject(Object obj)
            throws Exception
    {
        String valueString;
        // Null and a Void instance both give "", and a String is returned as is. Any other type,
        // such as a List, throws an Exception naming its class.
        if (obj == null) {
			valueString = "";
		} else if (obj instanceof Boolean) {
			valueString = ((Boolean) obj).toString();
		} else if (obj instanceof Character) {
			valueString = ((Character) obj).toString();
		} else if (obj instanceof Byte) {
			valueString = ((Byte) obj).toString();
		} else if (obj instanceof Short) {
			valueString = ((Short) obj).toString();
		} else if (obj instanceof Integer) {
			valueString = ((Integer) obj).toString();
		} else if (obj instanceof Long) {
			valueString = ((Long) obj).toString();
		} else if (obj instanceof Float) {
			valueString = ((Float) obj).toString();
		} else if (obj instanceof Double) {
			valueString = ((Double) obj).toString();
		} else if (obj instanceof Void) {
			valueString = "";
		} else if (obj instanceof String) {
			valueString = (String) obj;
		} else {
			throw new Exception(
					"This Object is not primitive type,Object class is:"
							+ obj.getClass().getName());
		}
        return valueString;
    }

    /**
     * ArrayList类转换为日志格式字符串
     * 
     * @param ar
     * @return String
     */
    private static String arrayListToString(ArrayList ar)
    {
        if (ar != null)
        {
            StringBuffer sb = new StringBuffer();
            
            for (int i = 0; i < ar.size(); i++)
            {
                // Each element's toString is called directly, so a null element throws
                // NullPointerException.
                sb.append(i + ":" + ar.get(i).toString() + "\r\n");
            }
            
            return sb.toString();
        }
        
          return null;
    }

    private static String listToString(List ar, String spaceString)
    {
        if (ar != null)
        {
            String newSpaceString = spaceString + indent;
            StringBuffer sb = new StringBuffer();
            // The size line comes first, then an index line and a value block for each element.
            sb.append(newSpaceString + "Size:" + ar.size() + "\r\n");
            
            for (int i = 0; i < ar.size(); i++)
            {
                sb.append(newSpaceString + "[" + i + "]:" + "\r\n");
                sb.append(newSpaceString + analyseObjectString(ar.get(i), newSpaceString));
                sb.append("\r\n");
            }
            
            return sb.toString();
        }
        
        return null;
    }

    /**
     * Null returns "null\r\n", an array goes to arrayToString, a List to listToString, and
     * anything else is spaceString plus its toString. A trailing \r\n is always appended. Other
     * collections, such as a Set, fall through to toString.
     */
    private static String analyseObjectString(Object obj, String spaceString)
    {
        if (obj == null) {
			return "null\r\n";
		}
            
        String newSpaceString = spaceString + indent;
        StringBuffer sb = new StringBuffer();
        if (obj.getClass().isArray()) {
			sb.append(arrayToString(obj, newSpaceString));
		} else if ((obj instanceof List)) {
			sb.append(listToString((List) obj, newSpaceString));
		} else {
			sb.append(spaceString + obj);
		}
        sb.append("\r\n");
        
        return sb.toString();
    }
}
