/*
 * Turns SVG data into course geometry. parseRawResource streams a raw resource through a SAX
 * parser whose SvgCourseHandler builds a Hole, and parseTransform converts one SVG transform
 * attribute into an Android Matrix. Transform parsing relies on parsePathData, which reads numbers
 * until it meets a command letter or a closing parenthesis and reports where it stopped.
 */
package net.aldaro.mini_golfoid.course;

import android.content.Context;
import android.graphics.Matrix;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class SvgParser {
	public static Hole parseRawResource(Context context, int id) {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// the handler matches element names by localName, which needs namespace processing
		spf.setNamespaceAware(true);
		SvgCourseHandler h;
		
		try {
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			h = new SvgCourseHandler();
			xr.setContentHandler(h);
			try (InputStream is = context.getResources().openRawResource(id)) {
				xr.parse(new InputSource(is));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return h.getHole();
	}
	
	/**
	 * Collects numbers from the start of pathData up to the first SVG command letter or ')', and
	 * returns them with the index of that stopping character, or with the string length if none is
	 * found.
	 */
	private static ElementListHolder parsePathData(String pathData) {
		int p = 0;
		int length = pathData.length();
		
		// set after a separator: the next character is skipped
		boolean nextNegativeAllowed = false;
		
		ArrayList<Float> pathValues = new ArrayList<Float>();
		
		// Starting at 1 keeps a leading '-' at index 0 as the sign of the first number rather than
		// treating it as a separator.
		for(int i=1; i<length; i++) {
			char current = pathData.charAt(i);
			
			// The character after a space, tab, newline or comma is taken into the next number
			// without a check, so in "1,-2" the '-' is a sign, not a split.
			if(nextNegativeAllowed) {
				nextNegativeAllowed = false;
				continue;
			}
			
			switch(current) {
			case '\t':
			case '\n':
			case ' ':
			case ',':
			case '-': {
				String subPathData = pathData.substring(p, i);
				if(subPathData.trim().length() > 0) {
					pathValues.add(Float.parseFloat(subPathData));
					// A '-' starts the next number itself, while other separators are dropped. For
					// example, "3-4)" yields 3 and -4 and stops at index 3.
					if(current == '-') p = i;
					else {
						p = i + 1;
						nextNegativeAllowed = true;
					}
				} else {
					// There is nothing between p and i, as with a second separator in a row, so
					// advancing p keeps that separator out of the next number.
					p++;
				}
				break;
			}
			
			case 'z':
			case 'Z':
			case 'm':
			case 'M':
			case 'l':
			case 'L':
			case 'h':
			case 'H':
			case 'v':
			case 'V':
			case 'c':
			case 'C':
			case 'q':
			case 'Q':
			case 't':
			case 'T':
			case 's':
			case 'S':
			case ')':
			{
				String subPathData = pathData.substring(p, i);
				if(subPathData.trim().length() > 0) {
					pathValues.add(Float.parseFloat(subPathData));
				}
				return new ElementListHolder(pathValues, i);
			}
			
			}
		}
		
		// The end was reached without a stop character, and trailing text that fails to parse is
		// dropped.
		String subPathData = pathData.substring(p);
		if(subPathData.length() > 0) {
			try {
				pathValues.add(Float.parseFloat(subPathData));
			} catch(NumberFormatException e) {
				// this was not a number, ignore
			}
			p = pathData.length();
		}
		return new ElementListHolder(pathValues, p);
	}

	static Matrix parseTransform(String transformString) {
		if(transformString.startsWith("matrix(")) {
			ElementListHolder parsed = parsePathData(transformString.substring("matrix(".length()));
			if(parsed.numbers.size() == 6) {
				Matrix m = new Matrix();
				// SVG matrix(a b c d e f) becomes the rows [a c e], [b d f] and [0 0 1] in
				// Android's row-major values.
				m.setValues(new float[] {
						parsed.numbers.get(0), parsed.numbers.get(2), parsed.numbers.get(4),
						parsed.numbers.get(1), parsed.numbers.get(3), parsed.numbers.get(5),
						0, 0, 1
				});
				return m;
			}
		} else if(transformString.startsWith("translate(")) {
			ElementListHolder parsed = parsePathData(transformString.substring("translate(".length()));
			if(parsed.numbers.size()>0) {
				float tx = parsed.numbers.get(0);
				// translate(tx) alone means ty is 0, while scale(s) alone below scales both axes
				// by s.
				float ty = parsed.numbers.size() > 1 ? parsed.numbers.get(1) : 0;
				Matrix m = new Matrix();
				m.postTranslate(tx, ty);
				return m;
			}
		} else if(transformString.startsWith("scale(")) {
			ElementListHolder parsed = parsePathData(transformString.substring("scale(".length()));
			if(parsed.numbers.size()>0) {
				float sx = parsed.numbers.get(0);
				float sy = parsed.numbers.size() > 1 ? parsed.numbers.get(1) : sx;
				Matrix m = new Matrix();
				m.postScale(sx, sy);
				return m;
			}
		} else if(transformString.startsWith("skewX(")) {
			ElementListHolder parsed = parsePathData(transformString.substring("skewX(".length()));
			if(parsed.numbers.size()>0) {
				float angle = parsed.numbers.get(0);
				Matrix m = new Matrix();
				// Angles are in degrees, and the skew factor is their tangent, so 45 gives 1.
				m.postSkew((float) Math.tan(Math.toRadians(angle)), 0);
				return m;
			}
		} else if(transformString.startsWith("skewY(")) {
			ElementListHolder parsed = parsePathData(transformString.substring("skewY(".length()));
			if(parsed.numbers.size()>0) {
				float angle = parsed.numbers.get(0);
				Matrix m = new Matrix();
				m.postSkew(0, (float) Math.tan(Math.toRadians(angle)));
				return m;
			}
		} else if(transformString.startsWith("rotate(")) {
			ElementListHolder parsed = parsePathData(transformString.substring("rotate(".length()));
			if(parsed.numbers.size()>0) {
				float angle = parsed.numbers.get(0);
				float cx = 0;
				float cy = 0;
				// The center is used only when there are at least three numbers, so rotate(30 5)
				// turns about the origin.
				if(parsed.numbers.size()>2) {
					cx = parsed.numbers.get(1);
					cy = parsed.numbers.get(2);
				}
				Matrix m = new Matrix();
				// Moving the center to the origin, rotating, then moving back gives a rotation
				// about (cx, cy).
				m.postTranslate(-cx, -cy);
				m.postRotate(angle);
				m.postTranslate(cx, cy);
				return m;
			}
		}
		
		// Returns null for an unrecognized transform, for too few numbers, or for a matrix with
		// other than six values. Only a transform at the very start of the string is read.
		return null;
	}
}
