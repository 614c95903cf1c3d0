within TestLib.Blocks;
block Gain "Output the input times k"
  extends Interfaces.SISO;
  parameter Real k = 1 "Gain value";
equation
  y = k * u;
  annotation(Icon(graphics={
    Polygon(points={{-100,-100},{-100,100},{100,0}}, lineColor={0,0,127},
      fillColor={255,255,255}, fillPattern=FillPattern.Solid),
    Text(extent={{-150,140},{150,100}}, textString="%name")}));
end Gain;
