package com.briralio.gcapp.screens.screenActivity;

/**
 * The side menu's help page (a CMS page with no template): a web page screen like StaticPages,
 * with the same extras.
 */
public class NeedAssistance extends StaticPages {
}
