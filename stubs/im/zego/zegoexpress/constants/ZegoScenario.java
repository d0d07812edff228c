// Stand-in for a ZEGO Express SDK constant.
package im.zego.zegoexpress.constants;

public enum ZegoScenario { BROADCAST }
