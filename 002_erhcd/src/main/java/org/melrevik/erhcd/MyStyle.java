package org.melrevik.erhcd;

import java.util.Enumeration;
import java.util.Hashtable;

/**
* MyStyle is a basic class representing a document stylesheet
* It collects all the attributes for each class in Hashtable MyStyle
*/

class MyStyle extends Hashtable {

/**
 * MyStyledef
 * Contains the values of the attributes of one style
 */
	class MyStyledef extends Hashtable {
		String getValue( String attribute ) {
			return (String) get( attribute );
		}

	}
	/**
  * ready
  * True if the table has been initialized
  */
	public boolean ready;


	/**
  * setStyle
  */
	public void setStyle( String name, String attribute, String value ) {
		// A style definition is created the first time a name is seen. Putting an existing one
		// back is harmless.
		MyStyledef styledef = (MyStyledef) get( name );
		if (styledef == null ) {
			styledef = new MyStyledef();
		}
		styledef.put( attribute, value );
		put(name, styledef);
	}

	/**
  * getAll
  */
	public String getAll() {
		// The order of names and attributes follows Hashtable enumeration, not insertion order.
		String all = new String();
		Enumeration ekeys = keys();
		while (ekeys.hasMoreElements() ) {
			String ekey = ekeys.nextElement().toString();
			all += ekey + " {";
			MyStyledef styledef = (MyStyledef) get( ekey );
			Enumeration estyledef = styledef.keys();
			while (estyledef.hasMoreElements() ) {
				String attribute = estyledef.nextElement().toString();
				all += attribute + " : " + styledef.get( attribute ).toString() + ";\n";
			}
			all += "}\n";
		}
		return all;
	}

	/**
  * getStyledef
  */
	public String getStyledef(String name, String attribute) {
		// Throws NullPointerException for an unknown style name, and returns null for an unknown
		// attribute.
		MyStyledef styledef = (MyStyledef) get( name );
		return styledef.getValue( attribute );
	}

		/**
* MyStyle constructor
*/
	public MyStyle() {
		// Set as soon as the object is built, before any style exists.
		ready = true;
	}

}
