within Modelica.Blocks;
package Sources "Library of signal source blocks generating Real signals"
  import Modelica.Blocks.Interfaces;
  import Modelica.SIunits.*;

  block Constant "Generate constant signal of type Real"
    parameter Real k=1 "Constant output value";
    extends Interfaces.SO;
  equation
    y = k;
    annotation (Icon(coordinateSystem(preserveAspectRatio=true, extent={{-100,-100},{100,100}}), graphics={
        Line(points={{-80,68},{-80,-80}}, color={192,192,192}),
        Line(points={{-90,-70},{82,-70}}, color={192,192,192}),
        Line(points={{-80,0},{80,0}}, color={0,0,0}),
        Text(extent={{-150,-150},{150,-110}}, lineColor={0,0,0}, textString="k=%k")}));
  end Constant;

  block Step "Generate step signal of type Real"
    parameter Real height=1 "Height of step";
    parameter Real offset=0 "Offset of output signal y";
    parameter Time startTime=0 "Output y = offset for time < startTime";
    extends Interfaces.SO;
  equation
    y = offset + (if time < startTime then 0 else height);
    annotation (Icon(coordinateSystem(preserveAspectRatio=true, extent={{-100,-100},{100,100}}), graphics={
        Line(points={{-80,68},{-80,-80}}, color={192,192,192}),
        Line(points={{-90,-70},{82,-70}}, color={192,192,192}),
        Line(points={{-80,-70},{0,-70},{0,50},{80,50}}, color={0,0,0}),
        Text(extent={{-150,-150},{150,-110}}, lineColor={0,0,0}, textString="startTime=%startTime")}));
  end Step;

  block Sine "Generate sine signal"
    parameter Real amplitude=1 "Amplitude of sine wave";
    parameter Frequency freqHz(start=1) "Frequency of sine wave";
    parameter Angle phase=0 "Phase of sine wave";
    parameter Real offset=0 "Offset of output signal";
    parameter Time startTime=0 "Output = offset for time < startTime";
    extends Interfaces.SO;
  equation
    y = offset + (if time < startTime then 0 else amplitude*sin(2*3.14159265358979*freqHz*(time - startTime) + phase));
    annotation (Icon(coordinateSystem(preserveAspectRatio=true, extent={{-100,-100},{100,100}}), graphics={
        Bitmap(extent={{-80,80},{80,-80}}, fileName="sine.png"),
        Text(extent={{-150,-150},{150,-110}}, lineColor={0,0,0}, textString="f=%freqHz")}));
  end Sine;

end Sources;
