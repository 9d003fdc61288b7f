/*
 * Reads an object's own declared fields by reflection and fetches each value through a public
 * no-argument getter. The values come back either alone or as BeanAttribute records of name, type
 * and value, and both paths share the same getter lookup. Also renders HTML text into a TextView.
 */
package com.evvovio.companyshow.util;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovio.companyshow.util.beanrefui.BeanAttribute;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ObjectField {

	/**
	 * 根据属性名获取对象的get方法，然后反射调用
	 * 
	 * @param fieldName
	 *            确切的属性名，对java的class属性 "age"如果原来有get方法，拿到的就是get方法返回的值
	 * @param o
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private Object getFieldValueByName(String fieldName, Object o) {

		// Builds the bean getter name, e.g. "age" becomes "getAge", and calls it with no
		// arguments; getMethod finds only public methods. Any failure returns null after printing
		// the stack trace, such as an empty name, a field with no such getter, or a field exposed
		// only through an "is" method.
		try {
			String firstLetter = fieldName.substring(0, 1).toUpperCase();
			String getter = "get" + firstLetter + fieldName.substring(1);
			Method method = o.getClass().getMethod(getter, new Class[] {});
			Object value = method.invoke(o, new Object[] {});
			return value;
		
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private String[] getFiledName(Object o) {
		
		// getDeclaredFields lists the fields declared on the object's own class, private and
		// static ones included, but not inherited ones.
		Field[] fields = o.getClass().getDeclaredFields();
		String[] fieldNames = new String[fields.length];
		for(int i=0;i<fields.length;i++){
			System.out.println(fields[i].getType());
			fieldNames[i]=fields[i].getName();
		}
		
		return fieldNames;
	}

	/**
	 * 通过getter取出对象各声明属性的值
	 * 
	 * @param o
	 * @return
	 */
	public Object[] getFiledValues(Object o) {
		
		String[] fieldNames = this.getFiledName(o);
		Object[] value = new Object[fieldNames.length];
		for (int i = 0; i < fieldNames.length; i++) {
			value[i] = this.getFieldValueByName(fieldNames[i], o);
		}
		return value;
	}

	/**
	 * 取出对象各声明属性的名称、类型和值
	 * 
	 * @param o
	 * @return
	 */
	public List<BeanAttribute> getFiledsInfo(Object o) {
		Field[] fields = o.getClass().getDeclaredFields();
		List<BeanAttribute> list = new ArrayList<BeanAttribute>();
		BeanAttribute att;

		for (int i = 0; i < fields.length; i++) {
			att = new BeanAttribute();
			att.setAttName(fields[i].getName());
			att.setAttType(fields[i].getType());
			// A field without a matching public getter still gets an entry, with a null value.
			att.setAttValue(getFieldValueByName(fields[i].getName(), o));
			list.add(att);
		}
		return list;
	}
	

    /**
     * Renders value as HTML into a TextView or any subclass of it; an ImageView or any other view
     * is returned unchanged.
     */
    public  View getObjectType(View view,String value){
    	if(view instanceof ImageView){
			
		}else if(view instanceof TextView){
			TextView et=(TextView)view;
			et.setText(Html.fromHtml(value));
		}
		return view;
    }
}
