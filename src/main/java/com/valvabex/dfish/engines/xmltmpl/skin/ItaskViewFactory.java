package com.valvabex.dfish.engines.xmltmpl.skin;

import com.valvabex.dfish.engines.xmltmpl.Skin;

/**
 * View factory for the {@link Skin#ITASK} skin, the default one. It builds its views with the
 * framed layout of the VISTA skin.
 */
public class ItaskViewFactory extends VistaViewFactory {

	public ItaskViewFactory() {
		skin = Skin.ITASK;
	}

	/**
	 * Only color, loc, selectedinLeft and skin are carried over to the copy.
	 */
	@Override
	public ItaskViewFactory clone() {
		ItaskViewFactory vf = new ItaskViewFactory();
		vf.color = this.color;
		vf.loc = this.loc;
		vf.selectedinLeft = this.selectedinLeft;
		vf.skin = this.skin;
		return vf;
	}
}
